/*
 * The reply of both course-list endpoints: one page of the user's courses under data.userCourses,
 * each with its ids, name, image, end date and progress. isPlay defaults to true.
 */
package com.example.administrator.zahbzayxy.beans

/** A page of the user's online courses. */
data class OnlineCourseBean(
    val code: String = "",
    val errMsg: String? = null,
    val data: Data = Data()
) {
    data class Data(val userCourses: List<UserCoursesBean> = emptyList())

    data class UserCoursesBean(
        val userCourseId: Int = 0,
        val mainCourseId: Int = 0,
        val courseName: String = "",
        val imagePath: String? = null,
        val endDate: String = "",
        val learnTimePercent: String = "",
        val isPlay: Boolean = true,
        val msg_cont: String? = null
    )
}
