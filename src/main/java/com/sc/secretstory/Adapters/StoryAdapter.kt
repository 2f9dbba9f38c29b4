/*
 * Shows story entries as full-screen rows. The rows come from one of two lists, and the type
 * passed in picks which list. getItemViewType picks a video or image layout per position, and the
 * type field picks which holder class reads which list. Only the row at selectedPosition loads
 * media: binding it starts a VideoView or a Picasso image load. Every other bound row stops
 * playback, cancels its image request and clears its image. Calling load moves the selection and
 * rebinds all rows. getViewType and getLink give callers the media kind and the tallest link for a
 * position, using the same rules as binding.
 */
package com.sc.secretstory.Adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.sc.secretstory.CustomViews.PinchImageView
import com.sc.secretstory.Enums.StoryType
import com.sc.secretstory.Enums.ViewType
import com.sc.secretstory.Models.Item
import com.sc.secretstory.Models.StoryItem
import com.sc.secretstory.R
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

/**
 * type decides which list is read, and every read uses !!, so the matching list must be non-null
 * before the adapter is used; the other list may stay null.
 */
class StoryAdapter(
    var webList: List<Item>? = null,
    var apiList: List<StoryItem>? = null,
    var type: StoryType
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the one row allowed to play or load; it starts at 0, so the first row loads on its
     * first bind.
     */
    var selectedPosition: Int = 0

    /**
     * The layout follows viewType and the holder class follows type, so each of the two layouts
     * must contain all four views the holders look up by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val v : View
        if (viewType == ViewType.Video.value) {
            v = inflater.inflate(R.layout.list_item_video, parent, false)
        } else {
            v = inflater.inflate(R.layout.list_item_image, parent, false)
        }

        return if (type == StoryType.Web) {
            WebViewHolder(v)
        } else {
            ApiViewHolder(v)
        }
    }

    override fun getItemCount(): Int {
        return if (type == StoryType.Web) webList!!.size else apiList!!.size
    }

    /**
     * For web items, isVideo == true is required, so a null flag counts as an image; for API
     * items, a null media_type also falls through to image.
     */
    override fun getItemViewType(position: Int): Int {
        return if (type == StoryType.Web) {
            if (webList!![position].isVideo == true) ViewType.Video.value else ViewType.Image.value
        } else {
            if (apiList!![position].media_type != null && apiList!![position].media_type == ViewType.Video.value)
                ViewType.Video.value else ViewType.Image.value
        }
    }

    /**
     * These casts hold only while type stays the same as when the holders were created in
     * onCreateViewHolder.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (type == StoryType.Web) {
            val holder = viewHolder as WebViewHolder
            holder.setData(webList!![position], position)
        } else {
            val holder = viewHolder as ApiViewHolder
            holder.setData(apiList!![position], position)

        }
    }

    /**
     * The listener is set before setVideoPath so the prepare callback is not missed; the spinner
     * is hidden and the controls are attached only once the player reports a video size.
     */
    private fun setupVideo(videoView: VideoView, progressBar: ProgressBar, link: String) {
        videoView.setOnPreparedListener { mp ->
            mp.setOnVideoSizeChangedListener { _, _, _ ->
                val mediaController = MediaController(videoView.context)
                mediaController.show(5000)
                videoView.setMediaController(mediaController)
                mediaController.setAnchorView(videoView)
                progressBar.visibility = View.GONE
            }
        }
        // start is called at once, before preparation finishes; VideoView begins playing when the
        // player is ready.
        videoView.setVideoPath(link)
        videoView.requestFocus()
        videoView.start()
    }

    private fun setupImage(imageView: ImageView, progressBar: ProgressBar, link: String) {

        // Try the offline cache first, fall back to a network load on failure
        Picasso.get().load(link).networkPolicy(NetworkPolicy.OFFLINE)
            .into(imageView, object : Callback {
                // Cache hit: the image is already shown, so only the spinner is hidden.
                override fun onSuccess() {
                    progressBar.visibility = View.GONE
                    Log.d("veriver", "cache")
                }

                // Cache miss: the spinner is hidden before the network load finishes, and this
                // second load has no callback.
                override fun onError(e: Exception) {
                    progressBar.visibility = View.GONE
                    Log.d("veriver", "veri")
                    Picasso.get().load(link).into(imageView)
                }

            })
    }

    /**
     * notifyDataSetChanged rebinds every visible row. For example, load(2) while row 0 plays sends
     * row 0 into its stop branch and starts media on row 2.
     */
    fun load(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * Same choice as getItemViewType, returned as the enum rather than its int value.
     */
    fun getViewType(position: Int): ViewType {
        return if (type == StoryType.Web) {
            if (webList!![position].isVideo == true) ViewType.Video else ViewType.Image
        } else {
            if (apiList!![position].media_type != null && apiList!![position].media_type == ViewType.Video.value)
                ViewType.Video else ViewType.Image
        }
    }

    /**
     * Picks the entry with the greatest height, where a null height counts as 0. For example,
     * heights 640, null and 1080 pick the 1080 one. A null list or a null url gives "".
     */
    fun getLink(position: Int): String {
        if (type == StoryType.Web) {
            val item = webList!![position]
            if (item.isVideo == true) {
                return item.videoResources?.maxBy { i -> i.configHeight ?: 0 }?.src ?: ""
            } else {
                return item.displayUrl ?: ""
            }
        } else {
            val item = apiList!![position]
            if (item.media_type == ViewType.Video.value) {
                return item.video_versions?.maxBy { i -> i.height ?: 0 }?.url ?: ""
            } else
            {
                return item.image_versions2?.candidates?.maxBy { i -> i.height ?: 0 }?.url ?: ""
            }
        }
    }

    /**
     * Binds entries from webList; the view lookups run once per holder, and setData runs again
     * each time the holder is reused.
     */
    inner class WebViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val videoView: VideoView = itemView.findViewById(R.id.vv_story)
        private val imageView: PinchImageView = itemView.findViewById(R.id.iv_story)
        private val pbImage: ProgressBar = itemView.findViewById(R.id.pb_image)
        private val pbVideo: ProgressBar = itemView.findViewById(R.id.pb_video)

        /**
         * Selection is checked against the adapter's selectedPosition on each bind, so a holder
         * moving between positions switches between loading and clearing.
         */
        fun setData(story: Item, position: Int) {
            if (position == selectedPosition) {
                if (story.isVideo == true) {
                    val src = story.videoResources?.maxBy { i -> i.configHeight ?: 0 }?.src ?: ""
                    setupVideo(videoView, pbVideo, src)
                } else {
                    setupImage(imageView, pbImage, story.displayUrl ?: "")
                }
            } else {
                // A row that is no longer selected, or a recycled holder, stops its video and
                // drops its image.
                videoView.stopPlayback()
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
            }
        }
    }

    /**
     * Binds entries from apiList, with the same view lookups and the same selection rule as
     * WebViewHolder.
     */
    inner class ApiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val videoView: VideoView = itemView.findViewById(R.id.vv_story)
        private val imageView: PinchImageView = itemView.findViewById(R.id.iv_story)
        private val pbImage: ProgressBar = itemView.findViewById(R.id.pb_image)
        private val pbVideo: ProgressBar = itemView.findViewById(R.id.pb_video)

        /**
         * The link choice matches getLink, so what plays here is the same link a caller gets for
         * this position.
         */
        fun setData(story: StoryItem, position: Int) {
            if (position == selectedPosition) {
                if (story.media_type != null && story.media_type == ViewType.Video.value) {
                    val url = story.video_versions?.maxBy { i -> i.height ?: 0 }?.url ?: ""
                    setupVideo(videoView, pbVideo, url)
                } else {
                    val url =
                        story.image_versions2?.candidates?.maxBy { i -> i.height ?: 0 }?.url ?: ""
                    setupImage(imageView, pbImage, url)
                }
            } else {
                videoView.stopPlayback()
                Picasso.get().cancelRequest(imageView)
                imageView.setImageDrawable(null)
            }
        }
    }
}
