package com.sc.scads.webservice

import com.sc.scads.model.AdRequest
import com.sc.scads.model.AdResponse
import com.sc.scads.model.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiInterface {

    @POST("/ads/load")
    fun load(@Body body: AdRequest): Call<AdResponse>

    // Reports an impression of the ad.
    @POST("/ads/show")
    fun show(@Body body: AdRequest): Call<BaseResponse>

    @POST("/ads/click")
    fun click(@Body body: AdRequest): Call<BaseResponse>

    // Reports an install of the advertised package.
    @POST("/ads/download")
    fun download(@Body body: AdRequest): Call<BaseResponse>
}
