package com.sc.scads.interfaces

/**
 * Hears what becomes of a popup ad. Every callback does nothing unless overridden.
 */
interface AdListener {
    fun onAdLoaded() {}

    fun onAdFailedToLoad() {}

    fun onAdClosed() {}
}
