/*
 * Handles practice and chapter exercises by extending the exam adapter. Once a question is
 * answered, it shows the right and wrong options, hides its submit button and opens a parsing area
 * with the answer letters. Single-choice and true/false questions count as answered on the first
 * tap, and multiple-choice ones on submit with at least one option selected. biaoJi on the
 * question is the answered flag that every update method checks. After answering, onClick redraws
 * the row through updateViews and saves the question with updateDbData, which needs setQuesLibId
 * to have been called first.
 */
package com.example.administrator.zahbzayxy.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.HtmlCompat

import com.example.administrator.zahbzayxy.R
import com.example.administrator.zahbzayxy.beans.NewTestContentBean
import com.example.administrator.zahbzayxy.beans.QuesListBean
import com.example.administrator.zahbzayxy.databases.SaveListDBManager
import com.example.administrator.zahbzayxy.utils.HtmlUtil
import com.example.administrator.zahbzayxy.utils.JsonUtils
import com.example.administrator.zahbzayxy.widget.AnswerItemTextView
import com.example.administrator.zahbzayxy.widget.MImageGetter

/**
 * 练一练，章节练习 adapter
 *
 */
open class PracticeContentAdapterV2(data: MutableList<NewTestContentBean.DataBean.QuesDataBean>) :
    ExamContentAdapterV2(data) {

    /**
     * Stays 0 until setQuesLibId is called, and is written into every saved record.
     */
    private var mQuesLibId = 0
    /**
     * Maps an option index to its letter in the parsing area, e.g. index 2 gives C.
     */
    private val mOptionLetters = arrayOf("A", "B", "C", "D", "E","F","G","H")

    init {
        // This init runs after ExamContentAdapterV2's init, registering the practice layout for
        // types 1, 2 and 3 after the exam layout.
        addItemType(1, R.layout.item_list_h_practice_content)
        addItemType(2, R.layout.item_list_h_practice_content)
        addItemType(3, R.layout.item_list_h_practice_content)
    }

    fun setQuesLibId(quesLibId: Int) {
        mQuesLibId = quesLibId
    }

    override fun convert(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        // The parent binds the text and options first. The button and the parsing area are then
        // set from biaoJi, so a row bound again after answering keeps its answered look.
        super.convert(holder, item)
        updateSubmitButton(holder, item)
        updateLayoutParsing(holder, item)
    }

    override fun updateAnswerItems(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {

        // Each pass resets the text colour to grey and the status to the option's tag before the
        // answered pass below recolours it, so no colour from a recycled row is left over.
        val opts = item.opts
        for (i in opts.indices) {
            if (i < holder.mAnswerItems.size) {
                val answerView = holder.mAnswerItems[i]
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
                answerView.setTag(R.id.tag_data, item)
                answerView.setTag(R.id.tag_pos, i)

                answerView.setIndex(i)
                    .setStatus(opts[i].tag)
                    .setTextColor(Color.parseColor("#727272"))

                // 判断是否已经答题
                if (item.biaoJi == 1) {
                    // 已经答题
                    showAnsweredItems(holder, item, i)
                }
            }
        }
    }

    /**
     * 显示已经回答过的选项
     */
    protected fun showAnsweredItems(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean,
        index: Int
    ) {
        // In single-choice and true/false questions, only the right option (status 2, blue) and a
        // selected wrong option (status 3, red) are changed, and other options keep the status set
        // by updateAnswerItems. In multiple choice every option is recoloured whether selected or
        // not, e.g. right answers A and C give A and C blue and B and D red.
        when (item.quesType) {
            1, 3 -> { // 1=单选，3=判断
                // 1代表选中的，0没有选中
                // 正确答案 蓝色
                if (item.opts[index].isRightAnswer == 1) {
                    holder.mAnswerItems[index].setIndex(index)
                        .setStatus(2)
                        .setTextColor(Color.parseColor("#5488FE"))
                }

                // 已选中 && 不正确 红色
                if (item.opts[index].tag == 1 && item.opts[index].isRightAnswer == 0) {
                    holder.mAnswerItems[index].setIndex(index)
                        .setStatus(3)
                        .setTextColor(Color.parseColor("#FF6175"))
                }
            }
            2 -> { // 2=多选
                // 正确答案 蓝色
                if (item.opts[index].isRightAnswer == 1) {
                    holder.mAnswerItems[index].setIndex(index)
                        .setStatus(2)
                        .setTextColor(Color.parseColor("#5488FE"))

                } else {
                    // 不是正确答案 红色
                    holder.mAnswerItems[index].setIndex(index)
                        .setStatus(3)
                        .setTextColor(Color.parseColor("#FF6175"))

                }
            }
        }
    }

    /**
     * 更新提交按钮
     *
     * @param holder 更新这个 item 的 viewHolder
     * @param item 需要更新的 item
     */
    protected open fun updateSubmitButton(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        // Only unanswered multiple-choice questions need the button. The tag_pos set here is the
        // adapter position, not an option index, and onClick does not read it for the button.
        if (item.quesType == 2 && item.biaoJi == 0) {
            holder.setGone(R.id.btn_submit, false)
            holder.getView<View>(R.id.btn_submit).setOnClickListener(this)
            holder.getView<View>(R.id.btn_submit).setTag(R.id.tag_data, item)
            holder.getView<View>(R.id.btn_submit).setTag(R.id.tag_pos, holder.bindingAdapterPosition)
        } else {
            holder.setGone(R.id.btn_submit,true)
        }
    }

    /**
     * 更新解析区域
     *
     * @param holder 更新这个 item 的 viewHolder
     * @param item 需要更新的 item
     */
    protected open fun updateLayoutParsing(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        // The parsing area stays hidden until the question is answered, so the answer cannot be
        // seen while choosing.
        if (item.biaoJi == 1) {// 已经答题
            // 判断是否做过题，做了题显示解析
            showLayoutParsing(holder, item)
        } else {
            holder.setGone(R.id.layout_parsing, true)
        }
    }

    /**
     * 显示解析区域
     *
     * @param holder 更新这个 item 的 viewHolder
     * @param item 需要更新的 item
     */
    @SuppressLint("SetTextI18n")
    protected fun showLayoutParsing(
        holder: ContentViewHolder,
        item: NewTestContentBean.DataBean.QuesDataBean
    ) {
        holder.setGone(R.id.layout_parsing, false)
        val opts = item.opts
        val sbAnswer = StringBuilder()
        val sbSelected = StringBuilder()
        // Builds both answer strings by letter, e.g. right options at indexes 0 and 2 with index 2
        // selected give answer "AC" and selection "C".
        for (i in opts.indices) {
            if (opts[i].isRightAnswer == 1) {
                sbAnswer.append(mOptionLetters[i]) // 答案
            }
            if (opts[i].tag == 1) {
                sbSelected.append(mOptionLetters[i]) // 选中的答案
            }
        }
        holder.setText(R.id.tv_answer, sbAnswer.toString())
        holder.setText(R.id.tv_selected, sbSelected.toString())

        // The colour and the seal follow item.isAnswerRight, not a comparison of the two strings
        // built above.
        if (item.isAnswerRight) {
            holder.setTextColor(R.id.tv_selected, Color.parseColor("#57DE45"))
            holder.setImageResource(R.id.iv_seal, R.drawable.ic_practice_seal_right)
        } else {
            holder.setTextColor(R.id.tv_selected, Color.parseColor("#FF6175"))
            holder.setImageResource(R.id.iv_seal, R.drawable.ic_practice_seal_wrong)
        }

        // An empty or null parsing shows a placeholder text instead of a blank area.
        if (TextUtils.isEmpty(item.parsing)) {
            holder.setText(R.id.tv_parsing_content, "暂无解析")
        } else {
            holder.setText(R.id.tv_parsing_content, item.parsing)
        }
    }

    override fun onClick(v: View) {
        if (v.getTag(R.id.tag_data) is NewTestContentBean.DataBean.QuesDataBean) {
            val item = v.getTag(R.id.tag_data) as NewTestContentBean.DataBean.QuesDataBean
            val contentViewHolder = getContentViewHolder(item) ?: return

            when (item.quesType) {
                1, 3 -> { // 1=单选，3=判断
                    // 点击的是答案选项
                    if (v is AnswerItemTextView) {
                        // Once biaoJi is set, further taps are ignored, so the first tap is the
                        // final answer.
                        if (item.biaoJi != 0) {
                            // 已经答题
                            return
                        }
                        val pos = v.getTag(R.id.tag_pos) as Int

                        // Only the tapped option is flagged. The option and biaoJi are both
                        // changed in the data item before updateViews, so the redraw and the saved
                        // record both reflect the answer.
                        item.opts[pos].tag = 1
                        item.biaoJi = 1 // 用于记录是否已经答题

                        updateViews(contentViewHolder, item)

                        updateDbData(v.context, item)
                    }
                }
                2 -> { // 2=多选
                    // 点击的是答案选项
                    if (v is AnswerItemTextView) {
                        if (item.biaoJi != 0) {
                            // 已经答题
                            return
                        }
                        val pos = v.getTag(R.id.tag_pos) as Int
                        val opt = item.opts[pos]
                        if (opt.tag == 1) {// 已经选中，则反选
                            opt.tag = 0
                        } else {
                            opt.tag = 1
                        }
                        // Toggling only redraws the options. biaoJi stays 0, so the answer can
                        // still change before submit.
                        updateAnswerItems(contentViewHolder, item)

                    } else if (v is AppCompatButton) {
                        // 点击的是提交按钮
                        var selected = false
                        // return@forEach only leaves the current lambda call, so the loop still
                        // visits every option, and selected ends true if any option is flagged.
                        item.opts.forEach {
                            if (it.tag == 1) {
                                // 有选中答案
                                selected = true
                                return@forEach
                            }
                        }
                        // Submitting with nothing selected does nothing and leaves the question
                        // unanswered.
                        if (selected) {
                            item.biaoJi = 1
                            updateViews(contentViewHolder, item)
                            updateDbData(v.context, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * 做题完，更新 view 控件
     * @param holder 需要更新的 item holder
     * @param item 更新的数据
     */
    private fun updateViews(holder: ContentViewHolder, item: NewTestContentBean.DataBean.QuesDataBean) {
        // 更新答案选项
        updateAnswerItems(holder, item)
        // 隐藏提交按钮
        updateSubmitButton(holder, item)
        // 显示解析区域
        updateLayoutParsing(holder, item)
    }

    /**
     * 更新数据库记录的 item
     * @param context 上下文
     * @param item 需要更新的记录
     */
    protected open fun updateDbData(context: Context, item: NewTestContentBean.DataBean.QuesDataBean) {
        // Options and children are stored as JSON strings from JsonUtils' Gson, alongside the
        // question fields, its biaoJi and mQuesLibId.
        val quesListBean = QuesListBean(
            item.dbId,
            item.biaoJi,
            mQuesLibId,
            item.diffType,
            item.id,
            item.parsing,
            item.content,
            item.quesType,
            JsonUtils.getGson().toJson(item.opts),
            JsonUtils.getGson().toJson(item.children)
        )
        // In this class the method runs only from onClick after biaoJi becomes 1, so the record
        // passed here is always marked as answered.
        SaveListDBManager.getInstance(context).insert(quesListBean)
    }
}
