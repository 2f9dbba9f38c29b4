/*
 * Holds the "candidates" list of MediaObject entries, which is null when the JSON lacks that key.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Image_versions2 {

    @SerializedName("candidates")
    @Expose
    var candidates: List<MediaObject>? = null

}
