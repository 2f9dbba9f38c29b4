package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {

    @SerializedName("items")
    @Expose
    var items: List<StoryItem>? = null

}
