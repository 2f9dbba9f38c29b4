/*
 * Describes a reel's owner, read from the "owner" key by NodeStory and ReelsMedium; every field is
 * nullable and stays null when its key is missing from the JSON.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Owner {
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("username")
    @Expose
    var username: String? = null
    @SerializedName("profile_pic_url")
    @Expose
    var profilePicUrl: String? = null
    @SerializedName("requested_by_viewer")
    @Expose
    var requestedByViewer: Boolean? = null
    @SerializedName("followed_by_viewer")
    @Expose
    var followedByViewer: Boolean? = null
    @SerializedName("__typename")
    @Expose
    var typename: String? = null
}
