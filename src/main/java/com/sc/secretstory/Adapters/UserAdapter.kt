package com.sc.secretstory.Adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sc.secretstory.Activities.StoryActivity
import com.sc.secretstory.Models.UserSearch
import com.sc.secretstory.R
import com.squareup.picasso.Picasso

/**
 * Search results. A tap opens the account's stories: the story query takes the account's pk as
 * its reel id, and the app's own server takes the username.
 */
class UserAdapter(var dataList: ArrayList<UserSearch>) :
    RecyclerView.Adapter<UserAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_user, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(dataList[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAvatar: ImageView = itemView.findViewById(R.id.iv_avatar)
        private val tvUsername: TextView = itemView.findViewById(R.id.tv_username)
        private val tvFullName: TextView = itemView.findViewById(R.id.tv_full_name)

        fun setData(userSearch: UserSearch) {
            val user = userSearch.user
            tvUsername.text = user?.username
            tvFullName.text = user?.fullName
            Picasso.get()
                .load(user?.profilePicUrl)
                .placeholder(R.drawable.ovalview)
                .into(ivAvatar)

            itemView.setOnClickListener {
                val intent = Intent(itemView.context, StoryActivity::class.java)
                intent.putExtra("username", user?.username)
                intent.putExtra("storyId", user?.pk)
                itemView.context.startActivity(intent)
            }
        }
    }
}
