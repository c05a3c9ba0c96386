/*
 * Holds one dialog helper for a question library that can no longer be used; it has no screen or
 * state of its own.
 */
package com.example.administrator.zahbzayxy.activities

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** 我的题库: the popup of a library that can't be used (renewal is a purchase, not here). */
object NewMyTiKuActivity {
    /** Tells that the library has expired (no days left) or has no exams left. */
    @JvmStatic
    fun initPopUpWindow1(context: Context?, remainingDays: Int, quesLibId: Int) {
        // A null context shows nothing.
        context ?: return
        // remainingDays of 0 or below picks the expiry message. Any positive count picks the
        // no-exams-left message.
        AlertDialog.Builder(context)
            .setTitle("提示")
            .setMessage(if (remainingDays <= 0) "该题库已过期，无法继续使用" else "该题库的考试次数已用完")
            .setPositiveButton("知道了", null)
            .show()
    }
}
