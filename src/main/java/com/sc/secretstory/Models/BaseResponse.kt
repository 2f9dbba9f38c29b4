package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields the web service sends with every reply. RequestBuilder logs a reply that asks for login,
 * carries an error or is not "ok".
 */
open class BaseResponse {

    @SerializedName("status")
    @Expose
    var status: String? = null

    @SerializedName("message")
    @Expose
    var message: String? = null

    @SerializedName("error_title")
    @Expose
    var errorTitle: String? = null

    @SerializedName("error_body")
    @Expose
    var errorBody: String? = null

}
