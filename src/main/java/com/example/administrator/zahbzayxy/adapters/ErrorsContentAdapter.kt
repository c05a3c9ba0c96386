/*
 * Shows questions from the wrong-answer book on top of the practice adapter and changes its
 * behaviour by mode. In read-only mode every option is coloured as answered, the submit button is
 * hidden, the parsing area is always shown and taps are ignored. In writable mode the practice
 * answering logic runs, except that results are never written to the database.
 */
package com.example.administrator.zahbzayxy.adapters

import android.content.Context
import android.view.View

import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.beans.NewTestContentBean

/**
 * 错题本详情 adapter
 *
 */
class ErrorsContentAdapter(data: MutableList<NewTestContentBean.DataBean.QuesDataBean>) :
    PracticeContentAdapterV2(data) {

    companion object {
        /**
         * 只读模式
         */
        const val MODE_READ_ONLY = 0

        /**
         * 可写模式
         * 可以做题，提交做题结果
         * mode = MODE_WRITABLE 可以答题。mode = MODE_READ_ONLY 不可答题
         */
        const val MODE_WRITABLE = 1
    }

    /**
     * Read only during binding and on click, so changing it does not redraw rows already on screen
     * until they are bound again.
     */
    var mode = MODE_READ_ONLY // 默认只读模式

    override fun updateAnswerItems(holder: ContentViewHolder, item: NewTestContentBean.DataBean.QuesDataBean) {
        super.updateAnswerItems(holder, item)
        // When biaoJi is 1 the parent has already coloured the options, so only unanswered
        // questions need this full pass that reveals the right answers.
        if (mode == MODE_READ_ONLY && item.biaoJi == 0) {
            // 如果只读模式下显示 正确答案选项
            item.opts.forEachIndexed { index, _ ->
                showAnsweredItems(holder, item, index)
            }
        }
    }

    override fun updateSubmitButton(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        if (mode == MODE_WRITABLE) {
            super.updateSubmitButton(holder, item)
        } else {
            holder.setGone(R.id.btn_submit, true)
        }
    }

    override fun updateLayoutParsing(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        if (mode == MODE_WRITABLE) {
            // 可以进行做题
            super.updateLayoutParsing(holder, item)
        } else {
            // 只读模式，直接显示答案和解析
            showLayoutParsing(holder, item)
        }
    }

    override fun onClick(v: View) {
        if (mode == MODE_WRITABLE) {
            // 支持做题的模式，走父类做题逻辑
            super.onClick(v)
        }
    }

    override fun updateDbData(context: Context, item: NewTestContentBean.DataBean.QuesDataBean) {
        // 错题页面不更新数据库记录
    }
}
