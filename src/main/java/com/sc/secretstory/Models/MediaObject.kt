package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One version of an image or video. A missing height stays null, which callers rank as 0.
 */
class MediaObject {

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("height")
    @Expose
    var height: Int? = null

    @SerializedName("width")
    @Expose
    var width: Int? = null

}
