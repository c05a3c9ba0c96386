/*
 * The exam screen on QuestionPagesActivity, with pages and no controls. It is filled from
 * getExamQuestions with the id, quesLibId and type that actionStart put in the intent; each falls
 * back to 0 when absent.
 */
package com.example.administrator.zahbzayxy.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.example.administrator.zahbzayxy.adapters.ExamContentAdapterV2

/** 模拟考试: the exam's questions. */
class ExamContentActivity : QuestionPagesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "模拟考试"
        val adapter = ExamContentAdapterV2(mutableListOf())
        showPages(adapter)
        // The three ints go to the server in this order: id, quesLibId, type.
        load(
            api.getExamQuestions(
                intent.getIntExtra("id", 0), intent.getIntExtra("quesLibId", 0), intent.getIntExtra("type", 0), token
            ), adapter
        )
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context?, id: Int, quesLibId: Int, type: Int, isAgain: Boolean) {
            // A null context starts nothing.
            context?.startActivity(
                Intent(context, ExamContentActivity::class.java)
                    .putExtra("id", id)
                    .putExtra("quesLibId", quesLibId)
                    .putExtra("type", type)
                    .putExtra("isAgain", isAgain)
            )
        }
    }
}
