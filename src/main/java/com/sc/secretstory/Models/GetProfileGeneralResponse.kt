package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetProfileGeneralResponse {

    @SerializedName("graphql")
    @Expose
    var graphql: Graphql? = null

}
