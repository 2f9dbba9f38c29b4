/*
 * Maps a profile JSON object, including follow counts and a TimelineMedia page of posts, with
 * every field nullable.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Profile {
    @SerializedName("biography")
    @Expose
    var biography: String? = null

    @SerializedName("edge_follow")
    @Expose
    var edge_follow: Count? = null

    @SerializedName("edge_followed_by")
    @Expose
    var edge_followed_by: Count? = null

    @SerializedName("edge_owner_to_timeline_media")
    @Expose
    var edge_owner_to_timeline_media: TimelineMedia? = null

    @SerializedName("full_name")
    @Expose
    var full_name: String? = null

    @SerializedName("id")
    @Expose
    var id: Long? = null

    @SerializedName("is_private")
    @Expose
    var is_private: Boolean? = null

    @SerializedName("profile_pic_url")
    @Expose
    var profile_pic_url: String? = null

    @SerializedName("profile_pic_url_hd")
    @Expose
    var profile_pic_url_hd: String? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

}
