/*
 * Holds a post total and a list of EdgeProfile entries; edges stays null when the key is absent.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TimelineMedia {
    @SerializedName("count")
    @Expose
    var count: Long? = null
    @SerializedName("edges")
    @Expose
    var edges:List<EdgeProfile>? = null

}
