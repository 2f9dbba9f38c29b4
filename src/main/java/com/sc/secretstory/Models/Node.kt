/*
 * Represents a user entry parsed by Gson, with profile fields and the viewer's follow and request
 * flags, and treats two entries as the same user when their ids match.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Node {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("is_verified")
    @Expose
    var isVerified: Boolean? = null

    @SerializedName("profile_pic_url")
    @Expose
    var profilePicUrl: String? = null

    @SerializedName("full_name")
    @Expose
    var fullName: String? = null

    @SerializedName("username")
    @Expose
    var username: String? = null

    @SerializedName("followed_by_viewer")
    @Expose
    var followedByViewer: Boolean? = null

    @SerializedName("requested_by_viewer")
    @Expose
    var requestedByViewer: Boolean? = null

    @SerializedName("is_private")
    @Expose
    var isPrivate: Boolean? = null

    /**
     * Equality looks only at id, so two Nodes with id "1" but different usernames are equal, and
     * two Nodes with null ids are equal too; list calls such as contains, indexOf and remove
     * therefore match by id.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Node) {
            return this.id == other.id
        }
        return false
    }

}
