/*
 * The reply of getCourseVideos: a status code and an error text around a list of videos, each with
 * an id, a name and a URL.
 */
package com.example.administrator.zahbzayxy.beans

/** The videos of a course; videoUrl is where the file is fetched. */
data class CourseVideoBean(
    val code: String = "",
    val errMsg: String? = null,
    val data: List<Video> = emptyList()
) {
    data class Video(val videoId: Int = 0, val videoName: String = "", val videoUrl: String = "")
}
