/*
 * Holds only two follow-relation edges of a user, read from "edge_follow" and "edge_followed_by",
 * both typed EdgeFollowedBy.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("edge_follow")
    @Expose
    var edgeFollow: EdgeFollowedBy? = null
    @SerializedName("edge_followed_by")
    @Expose
    var edgeFollowedBy: EdgeFollowedBy? = null
}
