/*
 * Holds a reel like NodeStory, but with fewer fields, a User with follow edges instead of a User_,
 * and loosely typed "seen" and "has_besties_media".
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReelsMedium {
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("latest_reel_media")
    @Expose
    var latestReelMedia: Int? = null
    @SerializedName("expiring_at")
    @Expose
    var expiringAt: Int? = null
    /**
     * Like hasBestiesMedia, this is typed Any, so Gson picks the runtime type from the JSON: a
     * number arrives as Double, true or false as Boolean, and text as String, so callers must
     * check the type before use.
     */
    @SerializedName("seen")
    @Expose
    var seen: Any? = null
    @SerializedName("owner")
    @Expose
    var owner: Owner? = null
    @SerializedName("can_reply")
    @Expose
    var canReply: Boolean? = null
    @SerializedName("can_reshare")
    @Expose
    var canReshare: Boolean? = null
    @SerializedName("has_besties_media")
    @Expose
    var hasBestiesMedia: Any? = null
    @SerializedName("has_pride_media")
    @Expose
    var hasPrideMedia: Boolean? = null
    @SerializedName("items")
    @Expose
    var items: List<Item>? = null
    @SerializedName("__typename")
    @Expose
    var typename: String? = null
    @SerializedName("user")
    @Expose
    var user: User? = null

}
