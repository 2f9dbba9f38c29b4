/*
 * Carries the user nested under NodeStory's "user" key: id, username, picture URL and two viewer
 * flags. Its keys match Owner_, yet the two are unrelated Kotlin types, so one cannot be passed
 * where the other is expected.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User_ {

    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("username")
    @Expose
    var username: String? = null
    @SerializedName("profile_pic_url")
    @Expose
    var profilePicUrl: String? = null
    @SerializedName("followed_by_viewer")
    @Expose
    var followedByViewer: Boolean? = null
    @SerializedName("requested_by_viewer")
    @Expose
    var requestedByViewer: Boolean? = null
}
