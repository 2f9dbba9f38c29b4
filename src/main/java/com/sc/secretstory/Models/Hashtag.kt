/*
 * Pairs a Hashtag_ with its position, filled by Gson from the "hashtag" and "position" keys and
 * left null when they are absent.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Hashtag {

    @SerializedName("hashtag")
    @Expose
    var hashtag: Hashtag_? = null

    @SerializedName("position")
    @Expose
    var position: Int? = null

}
