/*
 * Drives MainActivity under Robolectric against the server started through AppStart, signed in
 * with "demo-token", and checks the course lists and what tapping a course does. openCategory taps
 * a category tab by its text, waits until the given course shows and returns the resumed list
 * fragment; the tests then read its adapter or tap rows. Every wait goes through AppStart.waitFor,
 * so a step ends once the server's answer has been delivered on the main thread. The expected
 * names, counts, ids and toasts are those served from the data file.
 */
package com.example.administrator.zahbzayxy

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.administrator.zahbzayxy.activities.face.CustomFacePreActivity
import com.example.administrator.zahbzayxy.fragments.CourseList3Adapter
import com.example.administrator.zahbzayxy.fragments.CourseList3Fragment
import com.example.administrator.zahbzayxy.player.CoursePlayActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CourseListTest {
    /**
     * Read anew on each use; these are the same "userInfo" preferences that signIn writes, and
     * where the checks below find isNeedVerifyKey and portraitUrlKey.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)

    @Before
    fun signedIn() {
        // Every test starts on a newly started server with the demo token.
        AppStart.startServer()
        AppStart.signIn("demo-token")
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The course list of the category tab shown, once its first page is there. */
    private fun MainActivity.openCategory(name: String, firstCourse: String): CourseList3Fragment {
        AppStart.waitFor { viewWithText(name) != null }
        viewWithText(name)!!.tapRow()
        AppStart.waitFor { viewWithText(firstCourse) != null }
        // Picks the first resumed list fragment, the one expected to be on screen.
        return fragmentsOf<CourseList3Fragment>().first { it.isResumed }
    }

    private val CourseList3Fragment.adapter
        get() = requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter as CourseList3Adapter

    @Test
    fun categoryErrorsAreTold() {
        // With an unknown token, the category request answers with a sign-in error, and that error
        // is shown as a toast.
        AppStart.signIn("unknown")
        main().also { AppStart.waitFor { latestToast() == "登录已失效，请重新登录" } }
        AppStart.signIn("demo-token")
        // Starting and at once stopping leaves nothing on the port, so the next request fails
        // outright and the network-failure toast shows.
        AppStart.startServer()
        AppStart.stopServer()
        main().also { AppStart.waitFor { latestToast() == "网络请求失败" } }
    }

    @Test
    fun coursesLoadByPageAndByExpiry() {
        val activity = main()
        val current = activity.openCategory("安全生产", "安全生产法律法规")
        // The first page has 10 rows; loading more brings 2 more, for 12.
        assertEquals(10, current.adapter.data.size)
        current.onLoadMore(current.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        AppStart.waitFor { current.adapter.data.size == 12 }
        assertEquals("班组安全管理", current.adapter.data[11].courseName)
        // Each row shows its progress and expiry as formatted texts.
        assertTrue(activity.viewWithText("学习至：35.50%") != null && activity.viewWithText("到期时间：2099-12-31") != null)
        // Switching to the expired filter loads that category's expired courses; the second
        // category has none, so the empty-list text shows.
        activity.viewWithText("已过期")!!.tapRow()
        AppStart.waitFor { activity.viewWithText("2019年度安全复训") != null }
        activity.openCategory("职业健康", "粉尘危害防护")
        activity.viewWithText("已过期")!!.tapRow()
        AppStart.waitFor { activity.viewWithText("暂无数据") != null }
    }

    @Test
    fun nextPageFollowsTheRowsShown() {
        val list = main().openCategory("安全生产", "安全生产法律法规")
        // The private field is read by its name, so renaming it breaks this test.
        val pageNo = CourseList3Fragment::class.java.getDeclaredField("pageNo").apply { isAccessible = true }
        val refresh = list.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        list.onLoadMore(refresh)
        // Read right after onLoadMore and before any answer, so pageNo comes from the rows already
        // shown; the messages state the expected rule.
        assertEquals("10 rows: a full page, the next is 2", 2, pageNo.getInt(list))
        AppStart.waitFor { list.adapter.data.size == 12 }
        list.onLoadMore(refresh)
        assertEquals("12 rows: a short last page, 12/10+2", 3, pageNo.getInt(list))
        // Waits for the load to end; the third page adds nothing and the list stays at 12.
        AppStart.waitFor { !refresh.state.isOpening }
        assertEquals(12, list.adapter.data.size)
    }

    @Test
    fun openingACourse() {
        val activity = main()
        activity.openCategory("职业健康", "粉尘危害防护")
        activity.viewWithText("粉尘危害防护")!!.tapRow()
        AppStart.waitFor { latestToast() == "课程尚未开放，请于开课后学习" }
        // A course that is not yet open shows a toast and starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun checkResultRoutesByTheSavedFaceCheck() {
        val activity = main()
        activity.openCategory("安全生产", "安全生产法律法规")
        activity.viewWithText("安全生产法律法规")!!.tapRow()
        // peek leaves the started intent queued; nextStartedActivity then takes it, so later waits
        // see only new starts.
        AppStart.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(CoursePlayActivity::class.java.name, play.component!!.className)
        assertEquals(1, play.getIntExtra("userCourseId", 0))
        // These are the extras CoursePlayActivity reads, including the key spelled coruseId.
        assertEquals(11, play.getIntExtra("coruseId", 0))
        assertEquals("demo-token", play.getStringExtra("token"))
        // A course without a face check stores the flag as false.
        assertFalse(prefs.getBoolean("isNeedVerifyKey", true))

        activity.openCategory("职业健康", "职业健康监护（需人脸识别）")
        activity.viewWithText("职业健康监护（需人脸识别）")!!.tapRow()
        AppStart.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        // This course needs a face check and no portrait is stored yet, so a dialog offers the
        // upload.
        assertTrue(prefs.getBoolean("isNeedVerifyKey", false))
        assertNull(prefs.getString("portraitUrlKey", null))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val upload = shadowOf(activity).nextStartedActivity
        assertEquals(CustomFacePreActivity::class.java.name, upload.component!!.className)
        assertTrue(upload.getBooleanExtra("upload", false))

        val base = RuntimeEnvironment.getApplication().getString(R.string.base_url)
        (URL("${base}user/portrait?token=demo-token").openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write(byteArrayOf(1, 2, 3)) }
            assertEquals(200, responseCode)
        }
        // Tapped again with a portrait on the server, the course goes to verification instead, and
        // portraitUrlKey now holds the server's path for the token.
        activity.viewWithText("职业健康监护（需人脸识别）")!!.tapRow()
        AppStart.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val verify = shadowOf(activity).nextStartedActivity
        assertEquals(CustomFacePreActivity::class.java.name, verify.component!!.className)
        assertTrue(verify.getBooleanExtra("verify", false))
        assertEquals(1, verify.getIntExtra("rootIn", 0))
        assertEquals(14, verify.getIntExtra("userCourseId", 0))
        assertEquals("portrait/demo-token.jpg", prefs.getString("portraitUrlKey", null))
    }
}
