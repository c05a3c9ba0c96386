/*
 * The view holder for one question page. It looks up the question text and the eight option views
 * once, when the holder is created, so binding does not search the view tree again. mAnswerItems
 * keeps layout order, with index 0 being answer_item_1.
 */
package com.example.administrator.zahbzayxy.adapters

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.widget.AnswerItemTextView

/** One question page: its text and its eight option views. */
class ContentViewHolder(view: View) : BaseViewHolder(view) {
    val mTvQuesContent: TextView = view.findViewById(R.id.tv_ques_content)
    val mAnswerItems: List<AnswerItemTextView> = listOf(
        R.id.answer_item_1, R.id.answer_item_2, R.id.answer_item_3, R.id.answer_item_4,
        R.id.answer_item_5, R.id.answer_item_6, R.id.answer_item_7, R.id.answer_item_8
    ).map { view.findViewById(it) }
}
