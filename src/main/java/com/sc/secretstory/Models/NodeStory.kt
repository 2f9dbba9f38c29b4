/*
 * Holds one story reel as Gson builds it from JSON: owner, flags, counters, the list of Item
 * entries and a nested User_. Each property is nullable and starts at null, so an absent key or a
 * JSON null leaves null and every read needs a null check.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NodeStory {
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("latest_reel_media")
    @Expose
    var latestReelMedia: Int? = null
    @SerializedName("expiring_at")
    @Expose
    var expiringAt: Int? = null
    @SerializedName("seen")
    @Expose
    var seen: Int? = null
    @SerializedName("owner")
    @Expose
    var owner: Owner? = null
    @SerializedName("ranked_position")
    @Expose
    var rankedPosition: Int? = null
    @SerializedName("seen_ranked_position")
    @Expose
    var seenRankedPosition: Int? = null
    @SerializedName("muted")
    @Expose
    var muted: Boolean? = null
    @SerializedName("prefetch_count")
    @Expose
    var prefetchCount: Int? = null
    @SerializedName("can_reply")
    @Expose
    var canReply: Boolean? = null
    @SerializedName("can_reshare")
    @Expose
    var canReshare: Boolean? = null
    @SerializedName("has_besties_media")
    @Expose
    var hasBestiesMedia: Boolean? = null
    @SerializedName("has_pride_media")
    @Expose
    var hasPrideMedia: Boolean? = null
    @SerializedName("items")
    @Expose
    var items: List<Item>? = null
    @SerializedName("supports_reel_reactions")
    @Expose
    var supportsReelReactions: Boolean? = null
    @SerializedName("__typename")
    @Expose
    var typename: String? = null
    @SerializedName("user")
    @Expose
    var user:User_? = null
}
