package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetStoryListRequest {

    @SerializedName("username")
    @Expose
    var username: String? = null

}
