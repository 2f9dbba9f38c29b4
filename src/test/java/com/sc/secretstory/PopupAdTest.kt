package com.sc.secretstory

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView

import com.sc.scads.ScPopupAd
import com.sc.secretstory.Activities.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

class PopupAdTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    private val packageName = "org.standin.puzzle"

    /** Starts MainActivity after loadsBefore earlier loads and waits until its popup ad has loaded. */
    private fun mainAfterLoads(loadsBefore: Int): MainActivity {
        app.getSharedPreferences("adPrefs", Context.MODE_PRIVATE).edit().putInt("adCounter", loadsBefore).commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        popup = MainActivity::class.java.getDeclaredField("mScPopupAd").apply { isAccessible = true }.get(main) as ScPopupAd
        waitUntil { popup.isLoaded }
        return main
    }

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var popup: ScPopupAd

    private fun adDialog(): Dialog = ShadowDialog.getLatestDialog()

    @Test
    fun popupShowsOnlyWhenTheLoadCountMeetsTheFrequency() {
        mainAfterLoads(0)
        assertNull(ShadowDialog.getLatestDialog())

        val shown = server.count("show", packageName)
        mainAfterLoads(1)
        assertEquals("Puzzle Time", adDialog().findViewById<TextView>(R.id.tv_ad_title).text.toString())
        waitUntil { server.count("show", packageName) == shown + 1 }
    }

    @Test
    fun popupStaysHiddenWhenTheAdvertisedAppIsInstalled() {
        val installed = ApplicationInfo().also { it.packageName = packageName }
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = installed })
        mainAfterLoads(1)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun goReportsClickAndOpensTheLink() {
        val main = mainAfterLoads(1)
        val clicks = server.count("click", packageName)
        val dialog = adDialog()
        dialog.findViewById<android.view.View>(R.id.btn_ad_go).performClick()

        assertFalse(dialog.isShowing)
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(Uri.parse("market://details?id=$packageName"), link.data)
        waitUntil { server.count("click", packageName) == clicks + 1 }
    }

    @Test
    fun goWithNoAppForTheLinkStillReportsTheClick() {
        shadowOf(app).checkActivities(true)
        mainAfterLoads(1)
        val clicks = server.count("click", packageName)
        adDialog().findViewById<android.view.View>(R.id.btn_ad_go).performClick()
        waitUntil { server.count("click", packageName) == clicks + 1 }
    }

    @Test
    fun closeDismissesAnInstallIsReportedAsDownloadAndTheWatchEndsWithTheActivity() {
        mainAfterLoads(1)
        val dialog = adDialog()
        dialog.findViewById<android.view.View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)

        val downloads = server.count("download", packageName)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$packageName")))
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { server.count("download", packageName) == downloads + 1 }

        fun watches() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is ScPopupAd.DownloadReceiver }
        popup.show()
        assertEquals(1, watches())
        controller.destroy()
        assertEquals(0, watches())
    }
}
