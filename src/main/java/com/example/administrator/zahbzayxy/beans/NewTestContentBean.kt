/*
 * The reply model shared by every question request; QuestionPagesActivity hands data.quesData to
 * the adapter. Each question reports its quesType as its item type, and each option's tag records
 * whether the user chose it. isAnswerRight compares tags with right answers. With option A right
 * and B wrong, choosing only A gives true, while choosing both, or neither, gives false.
 */
package com.example.administrator.zahbzayxy.beans

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The questions of a library, an exam, the user's errors or a search. */
data class NewTestContentBean(
    val code: String = "",
    val errMsg: String? = null,
    val data: DataBean = DataBean()
) {
    data class DataBean(val quesData: MutableList<QuesDataBean> = mutableListOf()) {
        /** quesType: 1 single choice, 2 multiple choice, 3 true/false; biaoJi 1 once answered. */
        data class QuesDataBean(
            val id: Int = 0,
            val quesType: Int = 1,
            val content: String = "",
            val parsing: String? = null,
            val diffType: Int = 0,
            val dbId: Int = 0,
            var biaoJi: Int = 0,
            val children: List<QuesDataBean>? = null,
            val opts: List<OptsBean> = emptyList()
        ) : MultiItemEntity {
            /**
             * The raw quesType becomes the item type, so an unexpected type arrives as that number
             * unchanged.
             */
            override val itemType: Int
                get() = quesType

            /** Every option is chosen exactly where it is right. */
            val isAnswerRight: Boolean
                get() = opts.all { (it.tag == 1) == (it.isRightAnswer == 1) }

            /** tag 1 where the user chose the option. */
            data class OptsBean(val content: String = "", val isRightAnswer: Int = 0, var tag: Int = 0)
        }
    }
}
