/*
 * The error-question screen on QuestionPagesActivity. One button above the pages switches
 * ErrorsContentAdapter between read-only and writable modes. The questions come from
 * getErrorQuestions for the library named in the intent.
 */
package com.example.administrator.zahbzayxy.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.example.administrator.zahbzayxy.adapters.ErrorsContentAdapter

/** 错题: the questions of the library that the user answered wrongly, read-only or to answer again. */
class ErrorsPracticeContentActivity : QuestionPagesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("quesLibName")
        val adapter = ErrorsContentAdapter(mutableListOf())
        val modeButton = Button(this).apply { text = "做题模式" }
        modeButton.setOnClickListener {
            // writable is true when leaving read-only. The button then reads 只读模式, the label for
            // switching back, and the next tap reverses both.
            val writable = adapter.mode == ErrorsContentAdapter.MODE_READ_ONLY
            adapter.mode = if (writable) ErrorsContentAdapter.MODE_WRITABLE else ErrorsContentAdapter.MODE_READ_ONLY
            modeButton.text = if (writable) "只读模式" else "做题模式"
            // Rebinds every page so the ones already shown pick up the new mode.
            adapter.notifyDataSetChanged()
        }
        showPages(adapter, modeButton)
        // A missing quesLibId falls back to 0 and is sent as it is.
        load(api.getErrorQuestions(intent.getIntExtra("quesLibId", 0), token), adapter)
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context, quesLibName: String, id: Int, quesLibId: Int, quesLibPackageId: Int) {
            context.startActivity(
                Intent(context, ErrorsPracticeContentActivity::class.java)
                    .putExtra("quesLibName", quesLibName)
                    .putExtra("id", id)
                    .putExtra("quesLibId", quesLibId)
                    .putExtra("quesLibPackageId", quesLibPackageId)
            )
        }
    }
}
