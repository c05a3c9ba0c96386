/*
 * Stores finished downloads as one JSON list: each change reads the whole list, edits it and
 * writes it back with commit, all under the lock on the shared preferences object, so two writers
 * cannot lose each other's change. The file name is the key for both duplicates and deletion.
 */
package com.example.administrator.zahbzayxy.player.utils

import android.content.Context
import com.bokecc.sdk.mobile.download.VodDownloadBean
import com.example.administrator.zahbzayxy.utils.JsonUtils
import com.google.gson.reflect.TypeToken

/**
 * The finished downloads, kept as JSON in SharedPreferences "ccDownload"; one per file name. Every
 * instance gets the same SharedPreferences object, so locking it guards the service's and the
 * screens' changes alike.
 */
class CCDownloadDataTool private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("ccDownload", Context.MODE_PRIVATE)

    /**
     * A missing key gives a null string, which Gson turns into null, so the result is then an
     * empty list; every call returns a fresh list.
     */
    fun getVodDownloadInfos(): MutableList<VodDownloadBean> = synchronized(preferences) {
        JsonUtils.getGson().fromJson<MutableList<VodDownloadBean>>(
            preferences.getString(KEY, null), object : TypeToken<MutableList<VodDownloadBean>>() {}.type
        ) ?: mutableListOf()
    }

    /** True when stored; false when a download of that file name is stored already. */
    fun addVodDownloadInfo(bean: VodDownloadBean): Boolean = synchronized(preferences) {
        // Locks again inside getVodDownloadInfos; JVM locks are re-entrant, so this does not
        // block.
        val beans = getVodDownloadInfos()
        // && stops early, so a duplicate saves nothing; otherwise the result is commit's, false
        // when the write failed.
        beans.none { it.fileName == bean.fileName } && beans.add(bean) && save(beans)
    }

    /** True when a download of that file name was stored and is removed. */
    fun deleteVodDownloadInfo(bean: VodDownloadBean): Boolean = synchronized(preferences) {
        val beans = getVodDownloadInfos()
        // removeAll is false when no file name matched, and then nothing is written.
        beans.removeAll { it.fileName == bean.fileName } && save(beans)
    }

    private fun save(beans: List<VodDownloadBean>) =
        preferences.edit().putString(KEY, JsonUtils.getGson().toJson(beans)).commit()

    companion object {
        private const val KEY = "vodDownloadInfos"

        @JvmStatic
        fun getInstance(context: Context) = CCDownloadDataTool(context.applicationContext)
    }
}
