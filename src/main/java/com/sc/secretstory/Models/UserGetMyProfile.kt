/*
 * Wraps a user's edge_chaining data and their current reel, parsed as NodeStory; either may be
 * null.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserGetMyProfile {
    @SerializedName("edge_chaining")
    @Expose
    var edgeChaining: EdgeChaining? = null
    @SerializedName("reel")
    @Expose
    var reel:NodeStory? = null
}
