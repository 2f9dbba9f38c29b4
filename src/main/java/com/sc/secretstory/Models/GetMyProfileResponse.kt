package com.sc.secretstory.Models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetMyProfileResponse : BaseResponse() {

    @SerializedName("data")
    @Expose
    var data: ProfileData? = null

    class ProfileData {
        @SerializedName("user")
        @Expose
        var user: UserGetMyProfile? = null
    }

}
