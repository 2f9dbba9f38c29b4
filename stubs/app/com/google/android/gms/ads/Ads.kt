// Stand-in for the mobile ads SDK classes that StoryActivity uses, which no registry here serves.
// An ad service is not rebuilt: a load always succeeds a moment later, on the main looper, and
// show opens a plain dialog whose closing reports onAdClosed.
package com.google.android.gms.ads

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper

open class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}

    open fun onAdClosed() {}
}

class LoadAdError(val code: Int, val message: String)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoading = false
        private set
    private var isLoaded = false

    /**
     * The request and adUnitId go unused here, while the real SDK sends both when asking the ad
     * service for an ad.
     */
    fun loadAd(request: AdRequest) {
        isLoading = true
        Handler(Looper.getMainLooper()).post {
            isLoading = false
            isLoaded = true
            adListener?.onAdLoaded()
        }
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        AlertDialog.Builder(context)
            .setMessage("Ad: $adUnitId")
            .setPositiveButton("Close", null)
            .setOnDismissListener { adListener?.onAdClosed() }
            .show()
    }
}
