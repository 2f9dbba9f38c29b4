/*
 * Fetches a single popup ad from the server, shows it in a full-screen dialog on a persisted
 * counter, and reports impressions, clicks and installs back. load() raises the counter and
 * requests the ad; its callback stores adResponse and tells the listener. show() should come after
 * that callback, because it reads adResponse. show() checks the install state and frequency,
 * registers an install receiver, reports the impression and builds the dialog. Its button reports
 * a click and opens the link. The receiver reports a download once the advertised package is
 * added.
 */
package com.sc.scads

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.bumptech.glide.Glide
import com.sc.scads.interfaces.AdListener
import com.sc.scads.model.AdRequest
import com.sc.scads.model.AdResponse
import com.sc.scads.model.BaseResponse
import com.sc.scads.webservice.ApiClient
import com.sc.scads.webservice.ApiInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The context is used for preferences, package queries, receiver registration, Glide, starting the
 * link, and as the dialog's host.
 */
class ScPopupAd(
    val context: Context,
) {
    private var listener: AdListener? = null
    /**
     * Set only by a successful load callback; show, the report calls and the receiver all read it.
     */
    var adResponse: AdResponse? = null
    /**
     * Set true alongside adResponse and never reset here; show does not consult it.
     */
    var isLoaded: Boolean = false
    /**
     * Created on the first show that passes its checks, so later shows reuse it instead of
     * registering again.
     */
    private var receiver: DownloadReceiver? = null

    fun setupListener(listener: AdListener) {
        this.listener = listener
    }

    /**
     * The counter is raised before the request, so every load counts toward the frequency even
     * when the fetch fails.
     */
    fun load() {
        setCounter()
        loadCall()
    }

    fun show() {
        if (adResponse?.ad != null) {
            // The ad is shown only when the counter is a multiple of frequency. For example, with
            // frequency 3 and counter 1 or 2 it returns early, and with counter 3 or 6 it shows. A
            // null frequency falls back to 10000 as the divisor. A blank package name matches no
            // installed app.
            if (isDownloaded(adResponse?.ad?.packageName ?: "")
                || getCounter() % (adResponse?.ad?.frequency ?: 10000) != 0
            ) {
                Log.d("ScAd", "reklam gösterimi yok")
                return
            }

            // Watch for the advertised app being installed
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addDataScheme("package")
            // One receiver, released when the activity showing the ad is destroyed.
            if (receiver == null) {
                receiver = DownloadReceiver()
                context.registerReceiver(receiver, filter)
                (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) context.unregisterReceiver(receiver)
                })
            }

            Log.d("ScAd", "dinleyici devrede")

            // The impression is reported before the dialog is built, and its result is only
            // logged.
            showCall()

            val dialog = Dialog(context, R.style.FullScreenDialog)
            // Back presses do not close the dialog; only the close icon or the go button dismisses
            // it.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.layout_popup_ad)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

            dialog.findViewById<TextView>(R.id.tv_ad_title).text = adResponse?.ad?.title ?: ""
            dialog.findViewById<TextView>(R.id.tv_ad_description).text =
                adResponse?.ad?.description ?: ""

            val iv = dialog.findViewById<ImageView>(R.id.iv_ad)
            // Skips the image load for a destroyed activity.
            if (isAvailable(context)) {
                Glide.with(context).asBitmap()
                    .load(adResponse?.ad?.image ?: "")
                    .into(iv)
            }

            // Only the close icon calls onAdClosed; the go button does not.
            dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                listener?.onAdClosed()
                dialog.dismiss()
            }

            // The dialog is dismissed first, then the click is reported and the link opened.
            dialog.findViewById<Button>(R.id.btn_ad_go).setOnClickListener {
                dialog.dismiss()
                clickCall()
                openLink()
            }

            dialog.show()
        }
        else {
            Log.d("ScAd", "reklam gösterimi yok")
        }
    }

    /**
     * Returns false only for null, or for an activity already destroyed on API 17 and up. An
     * Application, any other context, or older API levels all count as available.
     */
    fun isAvailable(context: Context?): Boolean {
        if (context == null) return false
        if (context is Application) return true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context is FragmentActivity) {
                return !context.isDestroyed
            } else if (context is Activity) {
                return !context.isDestroyed
            }
        }
        return true
    }

    private fun isDownloaded(packageName: String): Boolean {
        // Each call scans every installed application.
        for (packageInfo: ApplicationInfo in context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)) {
            Log.d("asd", "Package name:" + packageInfo.packageName)
            if (packageInfo.packageName == packageName) {
                return true
            }
        }
        return false
    }

    /**
     * The request carries the host app's own package name. A result counts as loaded only with an
     * HTTP success, a body, and success == true. Any other response or a network failure calls
     * onAdFailedToLoad and leaves the earlier adResponse as it was.
     */
    private fun loadCall() {
        val call =
            ApiClient.getClient()?.create(ApiInterface::class.java)?.load(AdRequest(context.packageName))
        call?.enqueue(object : Callback<AdResponse> {
            override fun onResponse(call: Call<AdResponse>, response: Response<AdResponse>) {
                if (response.isSuccessful && response.body() != null && response.body()?.success == true) {
                    Log.d("ScAd", "loadCall başarılı " + response.body()?.ad?.packageName)
                    adResponse = response.body()
                    isLoaded = true
                    listener?.onAdLoaded()
                } else {
                    Log.d("ScAd", "loadCall başarısız")
                    listener?.onAdFailedToLoad()
                }
            }

            override fun onFailure(call: Call<AdResponse>, t: Throwable) {
                Log.d("ScAd", "loadCall fail")
                listener?.onAdFailedToLoad()
            }
        })
    }

    /**
     * Fire-and-forget impression report keyed by the ad's package name; nothing else depends on
     * its result.
     */
    private fun showCall() {
        val call =
            ApiClient.getClient()?.create(ApiInterface::class.java)
                ?.show(AdRequest(adResponse?.ad?.packageName ?: ""))
        call?.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                Log.d(
                    "ScAd",
                    "showCall başarılı " + response.body()?.success + " " + response.body()?.errorMessage
                )
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Log.d("ScAd", "showCall başarısız")
            }
        })
    }

    /**
     * Click report, sent only from the go button; its result is only logged.
     */
    private fun clickCall() {
        val call =
            ApiClient.getClient()?.create(ApiInterface::class.java)
                ?.click(AdRequest(adResponse?.ad?.packageName ?: ""))
        call?.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                Log.d(
                    "ScAd",
                    "clickCall başarılı " + response.body()?.success + " " + response.body()?.errorMessage
                )
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Log.d("ScAd", "clickCall başarısız")
            }
        })
    }

    /**
     * Install report, triggered only by DownloadReceiver when the added package is the advertised
     * one.
     */
    private fun download() {
        val call =
            ApiClient.getClient()?.create(ApiInterface::class.java)
                ?.download(AdRequest(adResponse?.ad?.packageName ?: ""))
        call?.enqueue(object : Callback<BaseResponse> {
            override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
                Log.d(
                    "ScAd",
                    "downloadCall başarılı " + response.body()?.success + " " + response.body()?.errorMessage
                )
            }

            override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
                Log.d("ScAd", "downloadCall başarısız")
            }
        })
    }

    private fun openLink() {
        // A missing link becomes an empty Uri.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(adResponse?.ad?.link ?: ""))
        // No app may handle the link, for one when it is empty.
        try {
            context.startActivity(browserIntent)
        } catch (e: ActivityNotFoundException) {
            Log.d("ScAd", "openLink başarısız")
        }
    }

    inner class DownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.d("DownloadReceiver", "1")
            if (intent?.action == Intent.ACTION_PACKAGE_ADDED) {
                Log.d("DownloadReceiver", "2")
                // The data string has the form "package:<name>", so removing the prefix leaves the
                // bare name to compare with the ad's package.
                val packageName = intent.dataString?.replace("package:", "")
                Log.d("ScAd", "DownloadReceiver $packageName")
                if (adResponse?.ad?.packageName == packageName) {
                    download()
                }
            }
        }
    }

    /**
     * Read-increment-write of "adCounter" in "adPrefs". apply() writes to disk in the background
     * but updates the in-memory preferences at once, so a following getCounter in show sees the
     * new value.
     */
    private fun setCounter() {
        val sharedPref = context.getSharedPreferences("adPrefs", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        val counter = getCounter() + 1
        editor.putInt("adCounter", counter)
        Log.d("your_int_key", "asd $counter")
        editor.apply()
    }

    private fun getCounter(): Int {
        val sharedPref = context.getSharedPreferences("adPrefs", Context.MODE_PRIVATE)
        Log.d("your_int_key", "asd " + sharedPref.getInt("adCounter", 0))
        // Returns 0 until the first load has written the key.
        return sharedPref.getInt("adCounter", 0)
    }

}
