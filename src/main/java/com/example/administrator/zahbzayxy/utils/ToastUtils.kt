/*
 * Null or empty messages are dropped, so errMsg can pass unchecked.
 */
package com.example.administrator.zahbzayxy.utils

import com.blankj.utilcode.util.ToastUtils as UtilToast

object ToastUtils {
    @JvmStatic
    fun showShortInfo(msg: String?) {
        if (!msg.isNullOrEmpty()) UtilToast.showShort(msg)
    }
}
