package com.sc.scads.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AdResponse : BaseResponse() {

    @SerializedName("ad")
    @Expose
    var ad: Ad? = null

    /**
     * frequency N shows the ad on every Nth load.
     */
    class Ad {
        @SerializedName("packageName")
        @Expose
        var packageName: String? = null

        @SerializedName("frequency")
        @Expose
        var frequency: Int? = null

        @SerializedName("title")
        @Expose
        var title: String? = null

        @SerializedName("description")
        @Expose
        var description: String? = null

        @SerializedName("image")
        @Expose
        var image: String? = null

        @SerializedName("link")
        @Expose
        var link: String? = null
    }

}
