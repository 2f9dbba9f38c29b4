/*
 * Describes one story media entry: a media_type code, an optional video length, and the image and
 * video variants Gson reads from JSON.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StoryItem {

    @SerializedName("video_duration")
    @Expose
    var video_duration: Double? = null
    @SerializedName("image_versions2")
    @Expose
    var image_versions2: Image_versions2? = null

    @SerializedName("video_versions")
    @Expose
    var video_versions: List<MediaObject>? = null

    @SerializedName("media_type")
    @Expose
    var media_type :Int? = null
}
