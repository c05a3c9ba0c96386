/*
 * The sequential-practice screen on QuestionPagesActivity, with pages only. It is filled from
 * getPracticeQuestions for the library whose name and id actionStart put in the intent.
 */
package com.example.administrator.zahbzayxy.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.example.administrator.zahbzayxy.adapters.PracticeContentAdapterV2

/** 顺序练习: the library's questions, answered one by one. */
class PracticeContentActivity : QuestionPagesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("quesLibName")
        val quesLibId = intent.getIntExtra("quesLibId", 0)
        val adapter = PracticeContentAdapterV2(mutableListOf())
        // Set before load, so the id is in place when the first reply's questions are bound.
        adapter.setQuesLibId(quesLibId)
        showPages(adapter)
        load(api.getPracticeQuestions(quesLibId, token), adapter)
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context?, quesLibName: String, quesLibId: Int) {
            // A null context starts nothing.
            context?.startActivity(
                Intent(context, PracticeContentActivity::class.java)
                    .putExtra("quesLibName", quesLibName)
                    .putExtra("quesLibId", quesLibId)
            )
        }
    }
}
