/*
 * The reply of getLearnNavigationData. The category list sits one level down, in data.data, and
 * each entry is an id and a name.
 */
package com.example.administrator.zahbzayxy.beans

/** The course categories of getLearnNavigationData. */
data class LearnNavigationBean(
    val code: String = "",
    val errMsg: String? = null,
    val data: Data = Data()
) {
    data class Data(val data: List<CateBean> = emptyList())

    data class CateBean(val cateId: Int = 0, val cateName: String = "")
}
