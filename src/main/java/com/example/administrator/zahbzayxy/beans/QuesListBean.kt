package com.example.administrator.zahbzayxy.beans

/** One answered question as SaveListDBManager stores it; opts and children are JSON texts. */
data class QuesListBean(
    val dbId: Int,
    val biaoJi: Int,
    val quesLibId: Int,
    val diffType: Int,
    val quesId: Int,
    val parsing: String?,
    val content: String,
    val quesType: Int,
    val opts: String,
    val children: String
)
