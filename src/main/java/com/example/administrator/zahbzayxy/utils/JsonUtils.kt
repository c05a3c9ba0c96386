/*
 * One shared Gson serves all parsing and writing. In getString, parse errors and values that are
 * not plain, such as an object under the key, also yield "" because every RuntimeException is
 * caught.
 */
package com.example.administrator.zahbzayxy.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

object JsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson

    /** The value under key of a JSON object text, or "" when the text or the key is missing. */
    @JvmStatic
    fun getString(json: String?, key: String): String = try {
        val value = JsonParser.parseString(json ?: "").asJsonObject.get(key)
        if (value == null || value.isJsonNull) "" else value.asString
    } catch (e: RuntimeException) {
        ""
    }
}
