/*
 * getToken gives null for a null context or when no token is stored; AppStart.signIn writes this
 * same key.
 */
package com.example.administrator.zahbzayxy.utils

import android.content.Context

/**
 * The signed-in user's values, kept in SharedPreferences "userInfo".
 */
object PreferencesUtil {
    @JvmStatic
    fun getToken(context: Context?): String? =
        context?.getSharedPreferences("userInfo", Context.MODE_PRIVATE)?.getString("token", null)
}
