/*
 * Builds the launcher activity through Robolectric, runs what its start-up queued on the main
 * looper, then prints the activity and each dialog still showing as an indented list of visible
 * web pages and non-empty texts, each under its view's resource entry name.
 */
package com.sc.secretstory

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView

import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The start (the README's start command runs it): plays the host, with the stand-in server on
 * this machine, launches the activity that the manifest names as launcher and prints its screen.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Resolved from the manifest's MAIN/LAUNCHER entry; the !! throws if no launcher activity
        // is declared.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Runs tasks queued during setup so the printed screen includes their changes.
        shadowOf(Looper.getMainLooper()).idle()

        println("Stand-in server: ${server.url}")
        println("Screen: ${activity.javaClass.simpleName} (${activity.title})")
        print(activity.window.decorView, "  ")
        // Dialogs live in their own windows, outside the activity's decor view, so each is walked
        // separately.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach {
            println("  Dialog on top:")
            print(it.window!!.decorView, "    ")
        }
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else null
        // WebView is tested first because it is itself a ViewGroup, so a match stops the walk
        // there. Children print at the parent's indent, so nesting is flattened.
        when {
            view is WebView -> println("$indent$name: web page ${shadowOf(view).lastLoadedUrl}")
            view is TextView && view.text.isNotEmpty() -> println("$indent${name ?: "text"}: \"${view.text}\"")
            view is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it), indent) }
        }
    }
}
