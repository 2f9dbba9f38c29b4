/*
 * Gson maps the response's "data" and "success" keys onto these fields; success starts false and
 * stays false when the key is missing.
 */
package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetStoryListResponse {

    @SerializedName("data")
    @Expose
    var data: Data? = null
    @SerializedName("success")
    @Expose
    var success: Boolean? = false

}
