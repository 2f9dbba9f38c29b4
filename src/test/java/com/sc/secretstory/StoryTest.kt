package com.sc.secretstory

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageButton
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.sc.secretstory.Activities.StoryActivity
import com.sc.secretstory.Adapters.StoryAdapter
import com.sc.secretstory.Adapters.StoryProgressAdapter
import com.sc.secretstory.CustomViews.PinchImageView
import com.sc.secretstory.Enums.ViewType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class StoryTest : AppTest() {

    /**
     * Tests set sessionId here before building the activity, so it is already in place when setup
     * runs onCreate.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApplication

    private fun story(username: String, storyId: String): StoryActivity {
        val intent = Intent(app, StoryActivity::class.java)
            .putExtra("username", username)
            .putExtra("storyId", storyId)
        // setup runs the lifecycle through resume; loading may still be pending afterwards, hence
        // the waits on item count.
        return Robolectric.buildActivity(StoryActivity::class.java, intent).setup().get()
    }

    private fun StoryActivity.pager() = findViewById<ViewPager2>(R.id.vp_story)

    private fun StoryActivity.waitForItems(count: Int) {
        // The null-safe call treats a pager without an adapter as not ready.
        waitUntil { pager().adapter?.itemCount == count }
    }

    private fun StoryActivity.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun sessionStoriesPageWithButtonsAndProgress() {
        app.sessionId = "s3ss10n"
        val activity = story("anna.travels", "101")
        activity.waitForItems(2)
        val progress = activity.findViewById<RecyclerView>(R.id.rv_story_progress).adapter as StoryProgressAdapter
        assertEquals(2, progress.itemCount)
        assertTrue(!activity.visible(R.id.btn_back) && activity.visible(R.id.btn_next))

        activity.findViewById<ImageButton>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.pager().currentItem)
        // The progress index follows the pager: 0 to 1 here, then back to 0 after the back click.
        assertEquals(1, progress.index)
        assertTrue(activity.visible(R.id.btn_back) && !activity.visible(R.id.btn_next))

        activity.findViewById<ImageButton>(R.id.btn_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, progress.index)
    }

    @Test
    fun aRowThatIsNoLongerSelectedStopsItsVideo() {
        app.sessionId = "s3ss10n"
        val activity = story("anna.travels", "101")
        activity.waitForItems(2)
        val adapter = activity.pager().adapter as StoryAdapter
        // The holder is built off-screen, with the pager's internal RecyclerView (its first child)
        // as parent, so the test controls binding directly.
        val holder = adapter.createViewHolder(activity.pager().getChildAt(0) as RecyclerView, ViewType.Video.value)
        val video = holder.itemView.findViewById<VideoView>(R.id.vv_story)

        // Traced: load(1) then binding position 1 plays the video; after load(0), rebinding
        // position 1 stops it. Playback thus depends on whether the bound position is the one last
        // loaded.
        adapter.load(1)
        adapter.bindViewHolder(holder, 1)
        assertTrue(video.isPlaying)
        adapter.load(0)
        adapter.bindViewHolder(holder, 1)
        assertFalse(video.isPlaying)
    }

    @Test
    fun storiesWithoutSessionComeFromTheAppServerByUsername() {
        val activity = story("anna.travels", "999")
        activity.waitForItems(2)
        val adapter = activity.pager().adapter as StoryAdapter
        assertEquals(ViewType.Image, adapter.getViewType(0))
        assertEquals(ViewType.Video, adapter.getViewType(1))
        assertTrue(adapter.getLink(0).endsWith("/media/story_large.png"))
    }

    @Test
    fun accountWithoutStoriesToastsAndFinishes() {
        val activity = story("annie.cooks", "102")
        waitUntil { activity.isFinishing }
        assertEquals(app.getString(R.string.no_story), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unknownAccountShowsErrorDialogWhoseRetryAsksAgain() {
        story("nobody-here", "0")
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        val first = ShadowDialog.getLatestDialog() as AlertDialog
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Waiting for a different AlertDialog instance shows that the negative button led to a
        // newly built dialog rather than the first one being reshown.
        waitUntil { ShadowDialog.getLatestDialog().let { it is AlertDialog && it !== first } }
        assertNotSame(first, ShadowDialog.getLatestDialog())
    }

    @Test
    fun interstitialShowsOnceWhileOpen() {
        app.sessionId = "s3ss10n"
        val activity = story("anna.travels", "101")
        activity.waitForItems(2)
        // Counts framework AlertDialogs, the type the ad stub shows; the appcompat error dialog is
        // a different class. getShownDialogs keeps dismissed dialogs, so the count is cumulative.
        fun ads() = ShadowDialog.getShownDialogs().count { it is android.app.AlertDialog }

        activity.findViewById<ImageButton>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ads())
        // On the last page next is hidden, but performClick still runs its listener; the ad must
        // not show a second time.
        activity.findViewById<ImageButton>(R.id.btn_next).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ads())
    }

    @Test
    fun pinchZoomsTheImage() {
        val view = PinchImageView(app)
        view.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888))
        view.layout(0, 0, 600, 600)
        fun scale() = FloatArray(9).also { view.imageMatrix.getValues(it) }[0]
        val before = scale()

        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, vararg xs: Float) {
            // Pointer ids 0 and 1 and one shared downTime make the events one gesture; y stays at
            // 300, so only the horizontal spread changes.
            val properties = Array(xs.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 300f; pressure = 1f; size = 1f } }
            view.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, xs.size,
                properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 200f)
        // The pointer index shifted into the action marks pointer 1 as the finger going down.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200f, 400f)
        touch(MotionEvent.ACTION_MOVE, 150f, 450f)
        touch(MotionEvent.ACTION_MOVE, 100f, 500f)
        touch(MotionEvent.ACTION_MOVE, 50f, 550f)
        // The finger spread grows from 200 to 300, 400 and 500 over the moves, 2.5 times the
        // start; the test asks only that the scale pass 1.5 times its initial value.
        assertTrue("scale $before became ${scale()}", scale() > before * 1.5f)
    }
}
