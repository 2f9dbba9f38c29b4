package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetStoriesResponse : BaseResponse() {

    @SerializedName("data")
    @Expose
    var data: StoriesData? = null

    class StoriesData {
        @SerializedName("reels_media")
        @Expose
        var reelsMedia: List<ReelsMedium>? = null
    }

}
