package com.sc.scads.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseResponse {

    @SerializedName("success")
    @Expose
    var success: Boolean? = null

    @SerializedName("errorMessage")
    @Expose
    var errorMessage: String? = null

}
