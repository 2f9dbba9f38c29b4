package com.sc.secretstory

import android.os.Looper

import com.sc.secretstory.WebService.ApiClient
import com.sc.secretstory.WebService.ApiClientNormal
import com.squareup.picasso.PicassoProvider

import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import retrofit2.Retrofit

import standin.StandInServer

/**
 * Runs the app on Robolectric against the stand-in server, doing the host's part: the manifest's
 * Picasso provider is created, as Robolectric creates providers only when first resolved.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val server: StandInServer get() = standIn

    @Before
    fun setUpHost() {
        standIn
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.sc.secretstory.com.squareup.picasso")
    }

    /** Lets the main looper run while the stand-in answers on other threads, until done holds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    companion object {
        /** Started once; the three clients' private addresses are pointed at it before any call. */
        val standIn: StandInServer by lazy {
            // On a device java.vm.name is Dalvik, which makes Retrofit answer on the main looper.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Retrofit.Builder()
            System.setProperty("java.vm.name", vm)
            StandInServer().start().also { server ->
                for (client in listOf(ApiClientNormal, ApiClient, com.sc.scads.webservice.ApiClient)) {
                    client.javaClass.getDeclaredField("BASE_URL").apply { isAccessible = true }.set(client, server.url)
                    client.javaClass.getDeclaredField("retrofit").apply { isAccessible = true }.set(client, null)
                }
            }
        }
    }
}
