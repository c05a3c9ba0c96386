/*
 * Retrofit declarations for the face check and the portrait. isNeedFaceVerify asks whether a
 * course needs the check. uploadPortrait and faceVerify post a photo as the raw request body, with
 * token and userCourseId as query parameters. All three return Call, so callers enqueue them, as
 * CustomFacePreActivity does.
 */
package com.example.administrator.zahbzayxy.interfacecommit

import com.example.administrator.zahbzayxy.beans.BaseBean
import com.example.administrator.zahbzayxy.beans.NeedFaceVerify
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface UserInfoInterface {
    @GET("user/needFaceVerify")
    fun isNeedFaceVerify(@Query("token") token: String, @Query("userCourseId") userCourseId: Int): Call<NeedFaceVerify>

    /** Stores the photo as the user's portrait; data is its path. */
    @POST("user/portrait")
    fun uploadPortrait(@Query("token") token: String?, @Body photo: RequestBody): Call<BaseBean>

    /** Compares the photo with the user's portrait; code "00000" on a match. */
    @POST("user/faceVerify")
    fun faceVerify(
        @Query("token") token: String?, @Query("userCourseId") userCourseId: Int, @Body photo: RequestBody
    ): Call<BaseBean>
}
