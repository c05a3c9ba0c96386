/*
 * Drives the question-library screens of MainActivity and the exam, practice, error-review, search
 * and results activities under Robolectric, and checks what each shows and how it answers taps
 * against the fixed titles, ids and answers these asserts expect. libraries() opens the library
 * tab of a fresh MainActivity. tapInRow climbs from a title to its RecyclerView row and presses
 * one of that row's buttons. started() builds the activity that a static actionStart or
 * startActivity call would launch from a host. page() scrolls that screen's list to one question
 * and returns its ContentViewHolder. Every test first signs in and clears the click clock, because
 * several screens refuse a tap that comes soon after another.
 */
package com.example.administrator.zahbzayxy

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.example.administrator.zahbzayxy.activities.ErrorsPracticeContentActivity
import com.example.administrator.zahbzayxy.activities.ExamContentActivity
import com.example.administrator.zahbzayxy.activities.NewMyChengJiActivity
import com.example.administrator.zahbzayxy.activities.PracticeContentActivity
import com.example.administrator.zahbzayxy.activities.SearchTestActivity
import com.example.administrator.zahbzayxy.adapters.ContentViewHolder
import com.example.administrator.zahbzayxy.adapters.ErrorsContentAdapter
import com.example.administrator.zahbzayxy.databases.SaveListDBManager
import com.example.administrator.zahbzayxy.widget.AnswerItemTextView
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * A getter, so each use reads the application of the current test's Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        AppStart.startServer()
        AppStart.signIn("demo-token")
        // ClickCheck's stored time outlives a test while Robolectric's clock starts anew; without
        // this reset the first tap of a test could be refused as a fast click.
        resetClicks()
    }

    /**
     * Taps the 我的题库 tab (tapRow climbs to its TabView) and waits until the 安全生产法规题库 row is listed,
     * since the library tests start from that row.
     */
    private fun libraries(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.viewWithText("我的题库")!!.tapRow()
        AppStart.waitFor { activity.viewWithText("安全生产法规题库") != null }
        return activity
    }

    /** Taps a view of the row that shows the title, after a pause that makes it no fast click. */
    private fun Activity.tapInRow(title: String, id: Int, pause: Boolean = true) {
        // Idling the main looper for one second moves the clock past ClickCheck's window so the
        // tap counts; pause = false taps at once, which the fast-tap check needs.
        if (pause) shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        var row: View = viewWithText(title)!!
        // Climbs to the child directly under the RecyclerView, so findViewById searches only this
        // row and not a button with the same id in another library's row.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(id).performClick()
    }

    /** Starts the screen that the start call opened, as Android would. */
    private inline fun <reified T : Activity> started(start: (Activity) -> Unit): T {
        // The host only needs create(): it is the Context that start uses, and its shadow records
        // the Intent instead of launching it.
        val host = Robolectric.buildActivity(MainActivity::class.java).create().get()
        start(host)
        // nextStartedActivity pops the Intent recorded by start, so the target is built with the
        // same extras that the real launch would carry.
        return Robolectric.buildActivity(T::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Takes the first RecyclerView under the content view, waits until its adapter holds the
     * position, scrolls there and waits for a bound holder; the cast fails if that list's holders
     * are not ContentViewHolder.
     */
    private fun Activity.page(position: Int): ContentViewHolder {
        val list = (window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup)
            .let { allViews(it) }.filterIsInstance<RecyclerView>().first()
        AppStart.waitFor { (list.adapter?.itemCount ?: 0) > position }
        list.scrollToPosition(position)
        AppStart.waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position) as ContentViewHolder
    }

    /**
     * Depth-first list of the view and all its descendants, each parent before its children; a
     * view that is not a group gives only itself.
     */
    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Reads the message of the most recent dialog; it throws if that dialog is not an androidx
     * AlertDialog or has no message view.
     */
    private fun dialogMessage() =
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()

    /**
     * Statuses of the answer items still visible, in order, so the list has one entry per shown
     * option.
     */
    private fun ContentViewHolder.statuses() = mAnswerItems.filter { it.visibility == View.VISIBLE }.map { it.status }

    private fun ContentViewHolder.text(id: Int) = getView<android.widget.TextView>(id).text.toString()

    @Test
    fun librariesShowDaysTagsAndExpiry() {
        val activity = libraries()
        // Days from today to the expiry, less one. For an expiry ten days away this gives 9, and
        // the next line accepts either 9 or 10.
        val days = (java.time.LocalDate.of(2100, 1, 1).toEpochDay() - java.time.LocalDate.now().toEpochDay() - 1).toInt()
        assertTrue(activity.viewWithText("剩余天数：${days}天") != null || activity.viewWithText("剩余天数：${days + 1}天") != null)
        assertTrue(activity.viewWithText("选做") != null && activity.viewWithText("必做") != null)
        // The 已过期 tab must list the old library.
        activity.viewWithText("已过期")!!.tapRow()
        AppStart.waitFor { activity.viewWithText("消防安全题库（旧版）") != null }
    }

    @Test
    fun rowActionsOpenTheirScreens() {
        val activity = libraries()
        val expected = mapOf(
            R.id.tv_exam_record to NewMyChengJiActivity::class.java, R.id.iv_order_test to PracticeContentActivity::class.java,
            R.id.iv_error_question to ErrorsPracticeContentActivity::class.java,
            R.id.iv_simulation_exam to ExamContentActivity::class.java, R.id.iv_question_search to SearchTestActivity::class.java
        )
        // Each button of the same row must start its own activity, and every action except the
        // results entry must pass library 101 as quesLibId.
        for ((id, screen) in expected) {
            activity.tapInRow("安全生产法规题库", id)
            // nextStartedActivity also removes the Intent, so each step of the loop sees only its
            // own launch.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            if (id != R.id.tv_exam_record) assertEquals(101, intent.getIntExtra("quesLibId", 0))
        }
    }

    @Test
    fun checkDataRefusesUsedUpOrExpiredLibrariesAndFastTaps() {
        val activity = libraries()
        // 职业卫生题库 has used up its exam count, so practice opens nothing and a dialog gives the
        // reason.
        activity.tapInRow("职业卫生题库", R.id.iv_order_test)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("该题库的考试次数已用完", dialogMessage())
        activity.tapInRow("职业卫生题库", R.id.iv_simulation_exam)
        assertNull("canMock false opens nothing", shadowOf(activity).nextStartedActivity)
        // An expired library refuses error practice with its own dialog message.
        activity.viewWithText("已过期")!!.tapRow()
        AppStart.waitFor { activity.viewWithText("消防安全题库（旧版）") != null }
        activity.tapInRow("消防安全题库（旧版）", R.id.iv_error_question)
        assertEquals("该题库已过期，无法继续使用", dialogMessage())
        activity.viewWithText("未过期")!!.tapRow()
        // The first tap comes after the one-second pause and opens practice. Its Intent is popped
        // and dropped. The second tap comes with no pause, falls inside the fast-click window, and
        // must open nothing.
        activity.tapInRow("安全生产法规题库", R.id.iv_order_test)
        activity.tapInRow("安全生产法规题库", R.id.iv_order_test, pause = false)
        shadowOf(activity).nextStartedActivity
        assertNull("a second tap moments later", shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun examKeepsOneChoiceForSingleAndTogglesMultiple() {
        // started builds ExamContentActivity from the Intent that actionStart records on the host.
        val exam = started<ExamContentActivity> { ExamContentActivity.actionStart(it, 201, 101, 1, false) }
        val first = exam.page(0)
        // The question text begins with the position prefix 1/4 before the stem.
        assertTrue(first.mTvQuesContent.text.startsWith("1/4生产经营单位"))
        assertEquals("单选题", first.text(R.id.tv_type))
        // In a single-choice question a second choice moves the selection: after A then B, only B
        // has status 1.
        first.mAnswerItems[0].performClick()
        first.mAnswerItems[1].performClick()
        assertEquals(listOf(0, 1, 0, 0), first.statuses())
        val second = exam.page(1)
        // In a multiple-choice question each tap toggles: A on, B on, A off leaves only B chosen.
        second.mAnswerItems[0].performClick()
        second.mAnswerItems[1].performClick()
        second.mAnswerItems[0].performClick()
        assertEquals(listOf(0, 1, 0, 0), second.statuses())
    }

    @Test
    fun practiceAnswersAndSavesEachQuestion() {
        val practice = started<PracticeContentActivity> { PracticeContentActivity.actionStart(it, "安全生产法规题库", 101) }
        val single = practice.page(0)
        // A single-choice question is answered at once. Choosing B where the answer is A gives A
        // status 2 and B status 3, fills the answer and chosen texts, and shows the parsing.
        single.mAnswerItems[1].performClick()
        assertEquals(listOf(2, 3, 0, 0), single.statuses())
        assertEquals("A", single.text(R.id.tv_answer))
        assertEquals("B", single.text(R.id.tv_selected))
        assertEquals(View.VISIBLE, single.getView<View>(R.id.layout_parsing).visibility)
        single.mAnswerItems[0].performClick()
        assertEquals("answered once only", "B", single.text(R.id.tv_selected))

        val multiple = practice.page(1)
        // Submitting with nothing chosen leaves the question unanswered.
        multiple.getView<View>(R.id.btn_submit).performClick()
        assertEquals("nothing chosen: not answered", View.GONE, multiple.getView<View>(R.id.layout_parsing).visibility)
        // Choosing options alone reveals nothing; only submit does, and it then hides itself.
        listOf(0, 1, 2).forEach { multiple.mAnswerItems[it].performClick() }
        assertEquals(View.GONE, multiple.getView<View>(R.id.layout_parsing).visibility)
        multiple.getView<View>(R.id.btn_submit).performClick()
        assertEquals("ABC", multiple.text(R.id.tv_selected))
        assertEquals(View.GONE, multiple.getView<View>(R.id.btn_submit).visibility)
        // Each answered question gets a row in SaveListDBManager's table. There are two rows, and
        // the last by quesId is question 1002 of library 101 with biaoJi 1.
        SaveListDBManager.getInstance(app).readableDatabase
            .rawQuery("SELECT quesId, quesLibId, biaoJi FROM ${SaveListDBManager.TABLE} ORDER BY quesId", null).use {
                assertEquals(2, it.count)
                it.moveToLast()
                assertEquals(listOf(1002, 101, 1), listOf(it.getInt(0), it.getInt(1), it.getInt(2)))
            }
    }

    @Test
    fun errorsAreReadOnlyUntilSwitched() {
        val errors = started<ErrorsPracticeContentActivity> {
            ErrorsPracticeContentActivity.actionStart(it, "安全生产法规题库", 201, 101, 1)
        }
        // Error review starts read-only: it shows the answer ABC, has no submit, and leaves the
        // statuses unchanged when D is tapped.
        val first = errors.page(0)
        assertEquals("ABC", first.text(R.id.tv_answer))
        assertEquals(View.GONE, first.getView<View>(R.id.btn_submit).visibility)
        first.mAnswerItems[3].performClick()
        assertEquals("taps ignored", listOf(2, 2, 2, 3), first.statuses())
        // 做题模式 switches to answering, so submit appears and tapping D alone gives statuses 0, 0,
        // 0, 1.
        errors.viewWithText("做题模式")!!.performClick()
        val writable = errors.page(0)
        assertEquals(View.VISIBLE, writable.getView<View>(R.id.btn_submit).visibility)
        writable.mAnswerItems[3].performClick()
        assertEquals(listOf(0, 0, 0, 1), writable.statuses())
        assertTrue(errors.viewWithText("只读模式") != null)
        errors.page(1)
        // The error list holds two questions.
        assertEquals(2, (errors.page(1).bindingAdapter as ErrorsContentAdapter).itemCount)
        // In this test the error review must not even create SaveListDBManager's database file,
        // unlike practice.
        assertTrue("nothing saved", !app.getDatabasePath(SaveListDBManager.DB_NAME).exists())
    }

    @Test
    fun searchFindsQuestionsHoldingTheWords() {
        // The library id comes in the quesLibId extra, as the library row's search button sends
        // it.
        val search = started<SearchTestActivity> { it.startActivity(Intent(it, SearchTestActivity::class.java).putExtra("quesLibId", 101)) }
        val input = allViews(search.window.decorView).filterIsInstance<android.widget.EditText>().first()
        // Two words separated by a space. The single hit holds both, since 灭火器压力表 contains 灭火器 and
        // 压力.
        input.setText("灭火器 压力")
        search.viewWithText("搜索")!!.performClick()
        val found = search.page(0)
        assertTrue(found.mTvQuesContent.text.contains("灭火器压力表"))
        assertEquals("B", found.text(R.id.tv_answer))
        // The adapter is kept so the search with no match can be checked on it even after its
        // holders are gone.
        val adapter = found.bindingAdapter!!
        assertEquals(1, adapter.itemCount)
        input.setText("没有这道题")
        search.viewWithText("搜索")!!.performClick()
        AppStart.waitFor { adapter.itemCount == 0 }
    }

    @Test
    fun resultsShowEachExamTaken() {
        val results = started<NewMyChengJiActivity> { it.startActivity(Intent(it, NewMyChengJiActivity::class.java)) }
        AppStart.waitFor { results.viewWithText("职业卫生题库") != null }
        // Each text must be shown somewhere on the screen: a title, both tags, pass and fail, a
        // time and a score.
        listOf("安全生产法规题库", "必做", "选做", "通过", "未通过", "2026-12-01 14:05", "得分：85.0").forEach {
            assertTrue(it, results.viewWithText(it) != null)
        }
    }
}
