/*
 * The Application class; its only job is to initialise utilcode's Utils once per process, before
 * any activity is created.
 */
package com.example.administrator.zahbzayxy

import android.app.Application
import com.blankj.utilcode.util.Utils

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // utilcode's ColorUtils and ToastUtils, and RetrofitUtils, read the application from here.
        Utils.init(this)
    }
}
