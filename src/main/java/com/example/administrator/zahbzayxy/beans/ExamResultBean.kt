/*
 * The reply of getExamResults. Each Result feeds one row in NewMyChengJiActivity, where score
 * against passScore decides the pass label and classTaskType 0 marks a required exam.
 */
package com.example.administrator.zahbzayxy.beans

/** The user's exam results, one per exam taken. */
data class ExamResultBean(
    val code: String = "",
    val errMsg: String? = null,
    val data: List<Result> = emptyList()
) {
    data class Result(
        val quesLibName: String = "",
        val classTaskType: Int = 0,
        val userExamNum: Int = 0,
        val quesLibExamNum: Int = 0,
        val score: Double = 0.0,
        val passScore: Double = 0.0,
        val examTime: String = ""
    )
}
