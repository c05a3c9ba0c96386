/*
 * Retrofit declarations for the course and question-library endpoints, each a GET returning an
 * RxJava Observable that the caller subscribes on its own schedulers. Every call carries token as
 * a query parameter, and Retrofit drops it from the URL when it is null. The four question
 * endpoints share the NewTestContentBean reply, so QuestionPagesActivity.load accepts any of them.
 */
package com.example.administrator.zahbzayxy.interfaceserver

import com.example.administrator.zahbzayxy.beans.CourseVideoBean
import com.example.administrator.zahbzayxy.beans.ExamResultBean
import com.example.administrator.zahbzayxy.beans.LearnNavigationBean
import com.example.administrator.zahbzayxy.beans.NewTestContentBean
import com.example.administrator.zahbzayxy.beans.OnlineCourseBean
import com.example.administrator.zahbzayxy.beans.SimulationInfoBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface TestGroupInterface {
    @GET("learn/navigation")
    fun getLearnNavigationData(@Query("type") type: Int, @Query("token") token: String?): Observable<LearnNavigationBean>

    /**
     * pageNo and pageSize choose the page, and cateId narrows the list to one category.
     */
    @GET("course/list")
    fun getOnLineCourseList(
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("cateId") cateId: Int,
        @Query("type") type: Int, @Query("token") token: String?, @Query("isTimeEnd") isTimeEnd: Int
    ): Observable<OnlineCourseBean>

    /** All courses, whatever their category. */
    @GET("course/listAll")
    fun getOnLineCourseListV2(
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("type") type: Int,
        @Query("token") token: String?, @Query("isTimeEnd") isTimeEnd: Int
    ): Observable<OnlineCourseBean>

    /**
     * Paged like the course lists, but without a category.
     */
    @GET("quesLib/list")
    fun getSimulationData(
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int, @Query("token") token: String?,
        @Query("isTimeEnd") isTimeEnd: Int
    ): Observable<SimulationInfoBean>

    /**
     * Returns every question of one library, in the shape that the exam, error and search
     * endpoints also use.
     */
    @GET("quesLib/questions")
    fun getPracticeQuestions(@Query("quesLibId") quesLibId: Int, @Query("token") token: String?): Observable<NewTestContentBean>

    @GET("exam/questions")
    fun getExamQuestions(
        @Query("id") id: Int, @Query("quesLibId") quesLibId: Int, @Query("type") type: Int, @Query("token") token: String?
    ): Observable<NewTestContentBean>

    /** The questions of the library that the user answered wrongly. */
    @GET("quesLib/errors")
    fun getErrorQuestions(@Query("quesLibId") quesLibId: Int, @Query("token") token: String?): Observable<NewTestContentBean>

    /**
     * words is sent as given; SearchTestActivity trims it first. Retrofit URL-encodes the query,
     * so spaces and Chinese characters reach the server intact.
     */
    @GET("quesLib/search")
    fun searchQuestions(
        @Query("quesLibId") quesLibId: Int, @Query("words") words: String, @Query("token") token: String?
    ): Observable<NewTestContentBean>

    @GET("exam/results")
    fun getExamResults(@Query("token") token: String?): Observable<ExamResultBean>

    /**
     * Both ids are sent: the user's course id and the course's own id.
     */
    @GET("course/videos")
    fun getCourseVideos(
        @Query("userCourseId") userCourseId: Int, @Query("courseId") courseId: Int, @Query("token") token: String?
    ): Observable<CourseVideoBean>
}
