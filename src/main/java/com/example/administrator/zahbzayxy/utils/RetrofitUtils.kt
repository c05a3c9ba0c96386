/*
 * Builds the client once, lazily, on the first getInstance call, so base_url and the Application
 * behind Utils.getApp must be ready by then. Responses are parsed with JsonUtils' shared Gson, and
 * service methods may return RxJava 2 types, as getCourseVideos does for CoursePlayActivity.
 */
package com.example.administrator.zahbzayxy.utils

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.Utils
import com.example.administrator.zahbzayxy.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit for the server whose address is the string resource base_url.
 */
class RetrofitUtils private constructor() {
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(Utils.getApp().getString(R.string.base_url))
        .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // Callbacks on the main thread, as Retrofit does on Android by itself but not on a JVM host.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()

    fun <T> createClass(service: Class<T>): T = retrofit.create(service)

    companion object {
        // by lazy is synchronized by default, so two threads calling at once still get one
        // instance.
        private val retrofitUtils by lazy { RetrofitUtils() }

        @JvmStatic
        fun getInstance(): RetrofitUtils = retrofitUtils
    }
}
