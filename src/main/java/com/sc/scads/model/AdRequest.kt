package com.sc.scads.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdRequest(
    @SerializedName("packageName")
    @Expose
    var packageName: String? = null
)
