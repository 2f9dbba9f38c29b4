/*
 * Models one story media entry that Gson fills from JSON, pairing an id and typename with display
 * images, optional video resources and duration, owner, timestamps and viewer and sponsor edges.
 * Fields typed Any? take whatever Gson builds for those keys, since no model class is given for
 * them. Every property starts null and keeps null when its key is absent, so readers must
 * null-check each one.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Item {

    /**
     * With Any?, Gson accepts any JSON shape here: a string or number comes back as that
     * primitive, an object as a map and an array as a list.
     */
    @SerializedName("story_cta_url")
    @Expose
    var storyCtaUrl: Any? = null
    @SerializedName("story_app_attribution")
    @Expose
    var storyAppAttribution: Any? = null
    @SerializedName("__typename")
    @Expose
    var typename: String? = null
    @SerializedName("id")
    @Expose
    var id: String? = null
    @SerializedName("is_video")
    @Expose
    var isVideo: Boolean? = null
    @SerializedName("video_resources")
    @Expose
    var videoResources: List<VideoResource>? = null
    @SerializedName("has_audio")
    @Expose
    var hasAudio: Boolean? = null
    @SerializedName("tracking_token")
    @Expose
    var trackingToken: String? = null
    @SerializedName("dimensions")
    @Expose
    var dimensions: Dimensions? = null
    @SerializedName("display_url")
    @Expose
    var displayUrl: String? = null
    @SerializedName("display_resources")
    @Expose
    var displayResources: List<DisplayResource>? = null
    /**
     * Double keeps a fractional duration from the JSON rather than truncating it.
     */
    @SerializedName("video_duration")
    @Expose
    var videoDuration: Double? = null
    @SerializedName("media_preview")
    @Expose
    var mediaPreview: String? = null
    @SerializedName("owner")
    @Expose
    var owner: Owner_? = null
    /**
     * Both timestamps are kept as the raw Int values from the JSON, with no conversion applied.
     */
    @SerializedName("taken_at_timestamp")
    @Expose
    var takenAtTimestamp: Int? = null
    @SerializedName("expiring_at_timestamp")
    @Expose
    var expiringAtTimestamp: Int? = null
    @SerializedName("story_view_count")
    @Expose
    var storyViewCount: Any? = null
    @SerializedName("tappable_objects")
    @Expose
    var tappableObjects: List<Any>? = null
    @SerializedName("audience")
    @Expose
    var audience: String? = null
    @SerializedName("edge_story_media_viewers")
    @Expose
    var edgeStoryMediaViewers: EdgeStoryMediaViewers? = null
    @SerializedName("edge_media_to_sponsor_user")
    @Expose
    var edgeMediaToSponsorUser: EdgeMediaToSponsorUser? = null
    @SerializedName("fact_check_overall_rating")
    @Expose
    var factCheckOverallRating: Any? = null
    @SerializedName("fact_check_information")
    @Expose
    var factCheckInformation: Any? = null
    @SerializedName("gating_info")
    @Expose
    var gatingInfo: Any? = null

}
