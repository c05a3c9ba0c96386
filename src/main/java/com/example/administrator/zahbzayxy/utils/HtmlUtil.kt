/*
 * Tag names must start with a letter, so "1 < 2" holds no tag.
 */
package com.example.administrator.zahbzayxy.utils

object HtmlUtil {
    private val TAG = Regex("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^<>]*)?/?>")

    /** True when the text holds an HTML tag. */
    @JvmStatic
    fun checkHtml(text: String): Boolean = TAG.containsMatchIn(text)
}
