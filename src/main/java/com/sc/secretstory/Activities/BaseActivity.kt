package com.sc.secretstory.Activities

import androidx.appcompat.app.AppCompatActivity

import com.sc.secretstory.WebService.ApiClient
import com.sc.secretstory.WebService.ApiClientNormal
import com.sc.secretstory.WebService.ApiInterfaceWeb

/**
 * clientNormal talks to the photo-sharing web service with the session cookie, clientApi to the
 * app's own server.
 */
open class BaseActivity : AppCompatActivity() {

    val clientNormal: () -> ApiInterfaceWeb? = {
        ApiClientNormal.client?.create(ApiInterfaceWeb::class.java)
    }

    val clientApi: () -> ApiInterfaceWeb? = {
        ApiClient.client?.create(ApiInterfaceWeb::class.java)
    }
}
