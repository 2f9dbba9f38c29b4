/*
 * Lazily builds one shared Retrofit instance whose OkHttp client adds the application's session
 * cookie to every request and parses response bodies with Gson.
 */
package com.sc.secretstory.WebService

import com.sc.secretstory.MyApplication
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClientNormal {

    var BASE_URL: String = "https://www.instagram.com/"
        private set

    /**
     * Built on the first read of client and returned unchanged on every later read.
     */
    private var retrofit: Retrofit? = null

    val client: Retrofit?
        get() {
            if (retrofit == null) {
                retrofit = Retrofit.Builder().baseUrl(BASE_URL)
                    .client(OkHttpClient.Builder().addInterceptor(object :Interceptor{
                        override fun intercept(chain: Interceptor.Chain): Response {
                            val request = chain.request().newBuilder()
                                .addHeader("Cookie","sessionid=" + MyApplication.instance?.sessionId).build()
                            return  chain.proceed(request)
                        }
                    }).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            return retrofit
        }
}
