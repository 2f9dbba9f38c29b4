/*
 * Adds an extension that enqueues a Retrofit call, logs its path, outcome and Gson-serialized body
 * under the calllog tag, and then passes success and failure to the caller's listener unchanged.
 */
package com.sc.unfollowers.Utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.sc.secretstory.Models.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * isAsync only controls whether the 200 OK line is logged; the call is always enqueued
 * asynchronously either way.
 */
fun <T> Call<T>.RequestBuilder(context: Context, listener: Callback<T>, isAsync: Boolean= false) {
    val url = request().url().url()
    val path = url.path
    Log.d("calllog","Call:" + path)

    this.enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            Log.d("calllog","$path:onFailure = " + t.message)
            listener.onFailure(call, t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // BaseResponse bodies are checked only for logging. A login_required message, an error
            // title, or a status other than ok is logged in that order of precedence, and the
            // response still reaches listener.onResponse.
            if (response.body() is BaseResponse) {
                val body = response.body() as BaseResponse
                if (body.message == "login_required") {

                    Log.d("calllog","Call: login_required")
                }else if(!body.errorTitle.isNullOrEmpty()){
                    Log.d("calllog","Call:  " + body.errorTitle + "-" + body.errorBody)

                }else if(body.status!="ok"){
                    Log.d("calllog","Call: not ok")
                }
            }

            // Get the status code from the response
            if(!isAsync) {
                if (response.code() == 200) {
                    Log.d("calllog","$path:onResponse=OK")
                }
            }
            // Serializes the body a second time just for this log line; a null body, such as on a
            // non-2xx code, logs as null.
            Log.d("calllog","$path:Response= :"+ Gson().toJson(response.body()))
            listener.onResponse(call, response)
        }

    })
}
