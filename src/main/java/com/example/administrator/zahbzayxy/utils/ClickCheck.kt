/*
 * A single shared throttle: every call moves lastClickTime, so calls at 0, 400 and 800 ms give
 * false, true, true.
 */
package com.example.administrator.zahbzayxy.utils

import android.os.SystemClock

object ClickCheck {
    private const val MIN_DELAY_TIME = 500L
    private var lastClickTime = -MIN_DELAY_TIME

    /** True when the previous click was less than half a second ago. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val fast = now - lastClickTime < MIN_DELAY_TIME
        lastClickTime = now
        return fast
    }
}
