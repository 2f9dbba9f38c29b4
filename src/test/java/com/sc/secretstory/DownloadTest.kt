package com.sc.secretstory

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.sc.secretstory.Activities.StoryActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DownloadTest : AppTest() {

    /** MediaStore belongs to the host: like a device's, it takes a row of any image or video type. */
    class MediaStoreHost : ContentProvider() {
        private var rows = 0L
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?) = ContentUris.withAppendedId(uri, ++rows)
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication() as MyApplication

    private fun storyOfAnna(): StoryActivity {
        Robolectric.setupContentProvider(MediaStoreHost::class.java, MediaStore.AUTHORITY)
        app.sessionId = "s3ss10n"
        val intent = Intent(app, StoryActivity::class.java).putExtra("storyId", "101")
        val activity = Robolectric.buildActivity(StoryActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<ViewPager2>(R.id.vp_story).adapter?.itemCount == 2 }
        return activity
    }

    @Test
    fun downloadSavesLargestImageAndVideoThroughMediaStore() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = storyOfAnna()
        val resolver = shadowOf(activity.contentResolver)
        val image = ByteArrayOutputStream()
        val video = ByteArrayOutputStream()
        resolver.registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), image)
        resolver.registerOutputStream(Uri.parse("${MediaStore.Video.Media.EXTERNAL_CONTENT_URI}/2"), video)

        activity.findViewById<View>(R.id.btn_download).performClick()
        waitUntil { image.size() > 0 }
        assertArrayEquals(File("stubs/server/media/story_large.png").readBytes(), image.toByteArray())
        assertEquals("image/jpg", resolver.insertStatements[0].contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(app.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast())

        activity.findViewById<ViewPager2>(R.id.vp_story).setCurrentItem(1, false)
        activity.findViewById<View>(R.id.btn_download).performClick()
        waitUntil { video.size() > 0 }
        assertArrayEquals(File("stubs/server/media/story.mp4").readBytes(), video.toByteArray())
        assertEquals("video/mp4", resolver.insertStatements[1].contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(resolver.insertStatements[1].contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".mp4"))
    }

    @Test
    fun aFailedWriteClosesTheLoadingAndSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = storyOfAnna()
        var closed = false
        val full = object : OutputStream() {
            override fun write(b: Int) = throw IOException("No space left on device")
            override fun close() { closed = true }
        }
        shadowOf(activity.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), full)

        activity.findViewById<View>(R.id.btn_download).performClick()
        waitUntil { closed }
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadWithoutPermissionAsksForItAndSavesNothing() {
        val activity = storyOfAnna()
        activity.findViewById<View>(R.id.btn_download).performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        assertTrue(shadowOf(activity.contentResolver).insertStatements.isEmpty())
    }
}
