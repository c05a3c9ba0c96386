/*
 * Checks the helpers that the screens share: ClickCheck's fast-click window, HtmlUtil's tag test,
 * JsonUtils' string lookup, QuesDataBean's right-answer rule and SaveListDBManager's replacing
 * insert. Each test stands alone. The click check depends on resetClicks and on the Robolectric
 * main looper clock.
 */
package com.example.administrator.zahbzayxy

import android.os.Looper
import com.example.administrator.zahbzayxy.beans.NewTestContentBean.DataBean.QuesDataBean
import com.example.administrator.zahbzayxy.beans.QuesListBean
import com.example.administrator.zahbzayxy.databases.SaveListDBManager
import com.example.administrator.zahbzayxy.utils.ClickCheck
import com.example.administrator.zahbzayxy.utils.HtmlUtil
import com.example.administrator.zahbzayxy.utils.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules that the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class SharedRulesTest {
    @Test
    fun fastClickIsASecondTapWithinHalfASecond() {
        // After the reset and one idle second the first tap is not fast. A tap 100 ms later is
        // fast. A tap 600 ms after that is not, so the window ends before 600 ms.
        resetClicks()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(ClickCheck.isFastClick())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(ClickCheck.isFastClick())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertFalse(ClickCheck.isFastClick())
    }

    @Test
    fun htmlIsTextWithATag() {
        // Only text holding a tag counts as HTML; bare < and > signs and plain text do not.
        assertTrue(HtmlUtil.checkHtml("<p>A</p>"))
        assertTrue(HtmlUtil.checkHtml("见图<img src=\"a.png\"/>"))
        assertFalse(HtmlUtil.checkHtml("1 < 2 且 3 > 2"))
        assertFalse(HtmlUtil.checkHtml("正确"))
    }

    @Test
    fun jsonStringIsEmptyWhenMissing() {
        // A missing key, text that is not JSON, and null all give the empty string, never null or
        // an exception.
        assertEquals("第一章", JsonUtils.getString("{\"selectionName\":\"第一章\"}", "selectionName"))
        assertEquals("", JsonUtils.getString("{\"other\":1}", "selectionName"))
        assertEquals("", JsonUtils.getString("not json", "selectionName"))
        assertEquals("", JsonUtils.getString(null, "selectionName"))
    }

    @Test
    fun answerIsRightOnlyWhenEveryOptionIsChosenExactlyWhereRight() {
        // quesType 2 becomes itemType 2. An option's tag of 1 marks it chosen. With options 0 and
        // 1 right, choosing 0 alone is wrong, choosing 0 and 1 is right, and adding option 2 makes
        // it wrong again.
        val json = "{\"quesType\":2,\"opts\":[{\"isRightAnswer\":1},{\"isRightAnswer\":1},{\"isRightAnswer\":0}]}"
        val question = JsonUtils.getGson().fromJson(json, QuesDataBean::class.java)
        assertEquals(2, question.itemType)
        question.opts[0].tag = 1
        assertFalse("one right option missing", question.isAnswerRight)
        question.opts[1].tag = 1
        assertTrue(question.isAnswerRight)
        question.opts[2].tag = 1
        assertFalse("a wrong option chosen too", question.isAnswerRight)
    }

    @Test
    fun laterAnswerReplacesTheEarlierRowOfTheSameLibraryAndQuestion() {
        val context = RuntimeEnvironment.getApplication()
        val manager = SaveListDBManager.getInstance(context)
        // Three inserts for question 1001, in libraries 101, 102 and then 101 again. Two rows
        // stay, and library 101's row holds the later opts, so a row is keyed by library and
        // question together.
        manager.insert(QuesListBean(1, 1, 101, 1, 1001, null, "题", 1, "[{\"tag\":0}]", "null"))
        manager.insert(QuesListBean(1, 1, 102, 1, 1001, null, "题", 1, "[{\"tag\":0}]", "null"))
        manager.insert(QuesListBean(1, 1, 101, 1, 1001, null, "题", 1, "[{\"tag\":1}]", "null"))
        manager.readableDatabase.rawQuery(
            "SELECT quesLibId, opts FROM ${SaveListDBManager.TABLE} ORDER BY quesLibId", null
        ).use {
            assertEquals(2, it.count)
            it.moveToFirst()
            assertEquals(101, it.getInt(0))
            assertEquals("[{\"tag\":1}]", it.getString(1))
        }
    }
}
