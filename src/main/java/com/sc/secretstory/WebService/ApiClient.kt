package com.sc.secretstory.WebService

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Client for the app's own server. The address is the stand-in server's default on this machine,
 * as the real one is not known.
 */
object ApiClient {

    var BASE_URL: String = "http://localhost:8080/"
        private set

    private var retrofit: Retrofit? = null

    val client: Retrofit?
        get() {
            if (retrofit == null) {
                retrofit = Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit
        }
}
