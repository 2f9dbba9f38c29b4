/*
 * Holds only a profile node's display_url, whose property keeps the snake_case key name from the
 * JSON.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NodeProfile {

    @SerializedName("display_url")
    @Expose
    var display_url: String? = null

}
