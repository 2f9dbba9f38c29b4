/*
 * Gson maps one video rendition's JSON object onto these nullable properties by their snake_case
 * keys, so any key absent from the response leaves its field null.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideoResource {
    @SerializedName("config_height")
    @Expose
    var configHeight: Int? = null

    @SerializedName("config_width")
    @Expose
    var configWidth: Int? = null

    @SerializedName("src")
    @Expose
    var src: String? = null

    @SerializedName("mime_type")
    @Expose
    var mimeType: String? = null

    @SerializedName("profile")
    @Expose
    var profile: String? = null

}
