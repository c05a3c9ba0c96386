/*
 * Formats with steps of 1024: 1023 gives "1023B" and 1536 gives "1.5K"; Locale.US keeps the
 * decimal point a dot.
 */
package com.example.administrator.zahbzayxy.player.utils

import java.util.Locale

object DownloadHelper {
    /** A readable size: bytes, K, M or G with one decimal. */
    @JvmStatic
    fun getFileSizeStr(size: Long): String = when {
        size < 1024 -> "${size}B"
        size < 1024 * 1024 -> String.format(Locale.US, "%.1fK", size / 1024.0)
        size < 1024 * 1024 * 1024 -> String.format(Locale.US, "%.1fM", size / 1048576.0)
        else -> String.format(Locale.US, "%.1fG", size / 1073741824.0)
    }
}
