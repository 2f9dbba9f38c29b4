package com.sc.secretstory

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sc.secretstory.Activities.MainActivity
import com.sc.secretstory.Activities.StoryActivity

import java.time.Duration

import net.cachapa.expandablelayout.ExpandableLayout

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MainTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication() as MyApplication

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Types text, lets the half-second pause pass and waits for the answer. */
    private fun search(main: MainActivity, text: String): RecyclerView {
        main.findViewById<EditText>(R.id.et_username).setText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitUntil { main.findViewById<ProgressBar>(R.id.pb_users).visibility == View.GONE }
        return main.findViewById<RecyclerView>(R.id.rv_search).apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }

    @Test
    fun searchListsMatchesByPositionAndRowOpensStories() {
        val main = main()
        val list = search(main, "ann")
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("annie.cooks", "anna.travels"), rows.map { it.findViewById<TextView>(R.id.tv_username).text.toString() })
        assertEquals("Anna Travels", rows[1].findViewById<TextView>(R.id.tv_full_name).text.toString())

        rows[1].performClick()
        val story = shadowOf(main).nextStartedActivity
        assertEquals(StoryActivity::class.java.name, story.component?.className)
        assertEquals("anna.travels", story.getStringExtra("username"))
        assertEquals("101", story.getStringExtra("storyId"))
    }

    @Test
    fun searchWithoutMatchesClearsList() {
        val main = main()
        assertEquals(2, search(main, "ann").adapter?.itemCount)
        assertEquals(0, search(main, "nobody-here").adapter?.itemCount)
    }

    @Test
    fun storedUserShowsProfileThatExpandsAndCollapses() {
        app.ds_user_id = "103"
        val main = main()
        waitUntil { main.findViewById<TextView>(R.id.tv_my_username).text.toString() == "@bob.runs" }
        val expandable = main.findViewById<ExpandableLayout>(R.id.el_my_user)
        val arrow = main.findViewById<ImageView>(R.id.iv_arrow)

        main.findViewById<View>(R.id.cl_my_user).performClick()
        assertTrue(expandable.isExpanded)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.btn_logout).visibility)
        assertEquals(180f, arrow.rotation)
        main.findViewById<View>(R.id.cl_my_user).performClick()
        assertFalse(expandable.isExpanded)
        assertEquals(0f, arrow.rotation)
    }

    @Test
    fun logoutClearsSessionAndHidesProfileForGood() {
        app.ds_user_id = "103"
        app.sessionId = "s3ss10n"
        val main = main()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_profile).visibility)

        main.findViewById<View>(R.id.btn_logout).performClick()
        assertNull(app.ds_user_id)
        assertNull(app.sessionId)
        assertNull(app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("ds_user_id", null))
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_profile).visibility)
        assertEquals(View.GONE, main().findViewById<View>(R.id.ll_profile).visibility)
    }
}
