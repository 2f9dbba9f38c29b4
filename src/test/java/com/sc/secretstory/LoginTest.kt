package com.sc.secretstory

import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView

import com.sc.secretstory.Activities.MainActivity
import com.sc.secretstory.Activities.SplashActivity
import com.sc.secretstory.Fragments.LoginBottomSheet
import com.sc.unfollowers.Utils.Constants

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    private val splash = Robolectric.buildActivity(SplashActivity::class.java)

    private val sheet by lazy {
        splash.setup()
        shadowOf(Looper.getMainLooper()).idle()
        splash.get().supportFragmentManager.findFragmentByTag("LoginBottomSheet") as LoginBottomSheet
    }

    private fun finishPage(url: String, on: LoginBottomSheet = sheet) {
        val webView = on.requireView().findViewById<WebView>(R.id.wv_login)
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
    }

    @Test
    fun splashShowsLoginSheetOnLoginPage() {
        assertTrue(sheet.dialog!!.isShowing)
        assertFalse(sheet.isCancelable)
        val webView = sheet.requireView().findViewById<WebView>(R.id.wv_login)
        assertEquals(Constants.LOGIN_URL, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }

    @Test
    fun recreatedSplashShowsOneSheetThatStillLogsIn() {
        sheet
        splash.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheets = splash.get().supportFragmentManager.fragments.filterIsInstance<LoginBottomSheet>()
        assertEquals(1, sheets.size)

        CookieManager.getInstance().setCookie(Constants.LOGIN_CALLBACK_URL, "sessionid=s3ss10n")
        finishPage(Constants.LOGIN_CALLBACK_URL, sheets[0])
        assertEquals(MainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component?.className)
    }

    @Test
    fun callbackPageWithSessionCookieLogsInAndOpensMain() {
        CookieManager.getInstance().setCookie(Constants.LOGIN_CALLBACK_URL, "sessionid=s3ss10n")
        CookieManager.getInstance().setCookie(Constants.LOGIN_CALLBACK_URL, "ds_user_id=101")
        finishPage(Constants.LOGIN_CALLBACK_URL)

        assertEquals(MainActivity::class.java.name, shadowOf(splash.get()).nextStartedActivity.component?.className)
        assertTrue(splash.get().isFinishing)
        assertEquals("s3ss10n", MyApplication.instance?.sessionId)
        assertEquals("101", MyApplication.instance?.ds_user_id)
    }

    @Test
    fun otherPageOrNoSessionCookieKeepsSplash() {
        CookieManager.getInstance().setCookie(Constants.LOGIN_CALLBACK_URL, "ds_user_id=101")
        finishPage(Constants.LOGIN_CALLBACK_URL)
        CookieManager.getInstance().setCookie(Constants.LOGIN_CALLBACK_URL, "sessionid=s3ss10n")
        finishPage(Constants.LOGIN_URL)

        assertNull(shadowOf(splash.get()).nextStartedActivity)
        assertFalse(splash.get().isFinishing)
        assertNull(MyApplication.instance?.sessionId)
    }
}
