/*
 * The search screen on QuestionPagesActivity: a text box and a button sit above the pages. Each
 * tap sends the trimmed words to searchQuestions and shows the reply in an ErrorsContentAdapter.
 */
package com.example.administrator.zahbzayxy.activities

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.example.administrator.zahbzayxy.adapters.ErrorsContentAdapter

/** 搜索: the library's questions whose text holds the typed words, with their answers. */
class SearchTestActivity : QuestionPagesActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "搜索"
        val quesLibId = intent.getIntExtra("quesLibId", 0)
        val adapter = ErrorsContentAdapter(mutableListOf())
        val input = EditText(this).apply { hint = "请输入题目关键字" }
        val searchButton = Button(this).apply { text = "搜索" }
        searchButton.setOnClickListener {
            // Each tap starts a new request. An empty box still sends an empty words parameter.
            load(api.searchQuestions(quesLibId, input.text.toString().trim(), token), adapter)
        }
        showPages(adapter, input, searchButton)
    }
}
