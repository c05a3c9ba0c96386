/*
 * Binds exam questions of types 1, 2 and 3 into one layout and handles taps on their options.
 * convert writes the type label and the numbered content, hides all option views, then fills one
 * view per option and stores the question and the option index on it as tags. onClick reads those
 * tags back, changes the tag selection flags inside the question's options and redraws the row
 * through the holder found by getContentViewHolder. Because the selection lives in the data items,
 * a row that is bound again shows it again.
 */
package com.example.administrator.zahbzayxy.adapters

import android.annotation.SuppressLint
import android.view.View

import androidx.core.text.HtmlCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.beans.NewTestContentBean
import com.example.administrator.zahbzayxy.utils.HtmlUtil
import com.example.administrator.zahbzayxy.widget.AnswerItemTextView
import com.example.administrator.zahbzayxy.widget.MImageGetter

/**
 * 考试 adapter
 */
open class ExamContentAdapterV2(data: MutableList<NewTestContentBean.DataBean.QuesDataBean>) :
    BaseMultiItemQuickAdapter<NewTestContentBean.DataBean.QuesDataBean, ContentViewHolder>(data),
    View.OnClickListener {

    init {
        addItemType(1, R.layout.item_list_h_exam_content)
        addItemType(2, R.layout.item_list_h_exam_content)
        addItemType(3, R.layout.item_list_h_exam_content)
    }

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        when (item.quesType) {
            1 -> holder.setText(R.id.tv_type, "单选题") // 1=单选
            2 -> holder.setText(R.id.tv_type, "多选题") // 2=多选
            3 -> holder.setText(R.id.tv_type, "判断题") // 3=判断
            else -> holder.setText(R.id.tv_type, "")
        }
        // Starts the text with the question's place, e.g. the third of 20 items gives "3/20", and
        // the HTML content is then appended after it, with MImageGetter passed as the image
        // getter.
        holder.mTvQuesContent.text = "${holder.bindingAdapterPosition + 1}/$itemCount"
        holder.mTvQuesContent.append(
            HtmlCompat.fromHtml(
                item.content,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                MImageGetter(
                    holder.mTvQuesContent,
                    holder.mTvQuesContent.context
                ),
                null
            )
        )

        // A recycled holder may still show the options of a longer earlier question, e.g. four
        // options left over when this one has two, so all are hidden before only the needed ones
        // are shown again.
        hideAnswerItems(holder)
        updateAnswerItems(holder, item)
    }

    private fun hideAnswerItems(holder: ContentViewHolder) {
        holder.mAnswerItems.forEach {
            it.visibility = View.GONE
        }
    }

    protected open fun updateAnswerItems(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        val opts = item.opts
        for (i in opts.indices) {
            // Options beyond the number of option views in the holder are skipped.
            if (i < holder.mAnswerItems.size) {
                val answerView = holder.mAnswerItems[i]
                answerView.setIndex(i)
                    .setStatus(opts[i].tag)

                val html = opts[i].content.trim()
                if (HtmlUtil.checkHtml(html)) {
                    answerView.text = HtmlCompat.fromHtml(
                        opts[i].content,
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        MImageGetter(answerView, answerView.context), null
                    )
                } else {
                    answerView.text = opts[i].content
                }
                answerView.visibility = View.VISIBLE
                answerView.setOnClickListener(this)
                // These tags let onClick find the question and the option index from the tapped
                // view alone.
                answerView.setTag(R.id.tag_data, item)
                answerView.setTag(R.id.tag_pos, i)
            }
        }
    }

    /**
     * 查找到显示题目的 viewHolder
     * @param item 要查找 viewHolder 的响应数据
     */
    protected open fun getContentViewHolder(item: NewTestContentBean.DataBean.QuesDataBean): ContentViewHolder? {
        // Returns null when the row is not currently attached, for instance when it has been
        // scrolled away, and onClick then does nothing.
        val pos = data.indexOf(item)
        val holder = recyclerView.findViewHolderForAdapterPosition(pos)
        return holder as? ContentViewHolder
    }

    override fun onClick(v: View) {
        if (v.getTag(R.id.tag_data) is NewTestContentBean.DataBean.QuesDataBean) {
            val item = v.getTag(R.id.tag_data) as NewTestContentBean.DataBean.QuesDataBean
            val contentViewHolder = getContentViewHolder(item) ?: return
            when (item.quesType) {
                1, 3 -> { // 1=单选，3=判断
                    // 点击的是答案选项
                    if (v is AnswerItemTextView) {
                        val pos = v.getTag(R.id.tag_pos) as Int
                        val opt = item.opts[pos]

                        // A single-choice or true/false question keeps exactly one selected
                        // option. Tapping the selected one is ignored, and tapping another, e.g. D
                        // while B is selected, sets D to 1 and B to 0.
                        if (opt.tag == 1) {// 已经选中的选项，不需要进行反选
                            return
                        }

                        opt.tag = 1
                        item.opts.forEachIndexed { index, dataBean ->
                            if (pos != index) {
                                dataBean.tag = 0
                            }
                        }
                        updateAnswerItems(contentViewHolder, item)
                    }
                }
                2 -> { // 2=多选
                    // 点击的是答案选项
                    if (v is AnswerItemTextView) {
                        val pos = v.getTag(R.id.tag_pos) as Int
                        val opt = item.opts[pos]
                        // Multiple-choice taps toggle the option, so any number of options can be
                        // selected.
                        if (opt.tag == 1) {// 已经选中，则反选
                            opt.tag = 0
                        } else {
                            opt.tag = 1
                        }
                        updateAnswerItems(contentViewHolder, item)
                    }
                }
            }
        }
    }

}
