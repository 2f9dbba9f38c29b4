/*
 * Holds a user's id, username, picture URL and two viewer-relation flags from JSON; it has the
 * same keys as Owner except "__typename", which Gson skips here as an unknown key.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Owner_ {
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
