/*
 * Draws one horizontal progress segment per entry in dataList, each sized to an equal share of the
 * screen width. Segments at or before index are shown full and later ones empty, so a caller sets
 * index and rebinds to advance the bar. Each bar's drawable is tinted white on every bind.
 */
package com.sc.secretstory.Adapters

import android.app.Activity
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import com.sc.secretstory.R

/**
 * Only the size of dataList is read here; its Long values are never used.
 */
class StoryProgressAdapter(var dataList: List<Long>) :
    RecyclerView.Adapter<StoryProgressAdapter.ViewHolder>() {

    /**
     * Position of the last filled segment; it starts at 0, so the first segment is full on first
     * bind.
     */
    var index: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val displayMetrics = DisplayMetrics()
        // The cast needs the RecyclerView to be inflated in an Activity context.
        val windowManager = (parent.context as Activity).windowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // For example, 1080 px and 4 segments give 270 px each; integer division drops any
        // remainder, so 7 segments give 154 px each with 2 px left over.
        val width = displayMetrics.widthPixels
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_progress, parent, false)
        // Split the screen width evenly between all progress segments
        v.layoutParams.width = width / dataList.size
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(position)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val pb: ProgressBar = itemView.findViewById(R.id.pb_story)

        fun setData(position: Int) {
            // mutate keeps the white tint from spreading to other bars that share the same
            // drawable resource.
            val drawable = pb.progressDrawable.mutate()
            setColorFilter(drawable, Color.WHITE)
            pb.progressDrawable = drawable
            // With the default maximum of 100, each segment is fully on or off, never partly
            // filled. For example, index 2 fills positions 0 to 2 and leaves position 3 empty.
            if (position <= index) {
                pb.progress = 100
            } else {
                pb.progress = 0
            }

        }

        /**
         * BlendModeColorFilter exists only from API 29, so older devices take the PorterDuff call;
         * SRC_IN paints the drawable's shape in the given color.
         */
        private fun setColorFilter(drawable: Drawable, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                drawable.colorFilter =
                    BlendModeColorFilter(color, BlendMode.SRC_IN)
            } else {
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
