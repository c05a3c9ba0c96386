package com.example.administrator.zahbzayxy.player.utils

import android.content.Context
import com.bokecc.sdk.mobile.download.VodDownloadBean
import com.example.administrator.zahbzayxy.utils.JsonUtils
import com.google.gson.reflect.TypeToken

/** The finished downloads, kept as JSON in SharedPreferences "ccDownload"; one per file name. */
class CCDownloadDataTool private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("ccDownload", Context.MODE_PRIVATE)

    @Synchronized
    fun getVodDownloadInfos(): MutableList<VodDownloadBean> =
        JsonUtils.getGson().fromJson<MutableList<VodDownloadBean>>(
            preferences.getString(KEY, null), object : TypeToken<MutableList<VodDownloadBean>>() {}.type
        ) ?: mutableListOf()

    /** True when stored; false when a download of that file name is stored already. */
    @Synchronized
    fun addVodDownloadInfo(bean: VodDownloadBean): Boolean {
        val beans = getVodDownloadInfos()
        if (beans.any { it.fileName == bean.fileName }) return false
        beans.add(bean)
        return save(beans)
    }

    /** True when a download of that file name was stored and is removed. */
    @Synchronized
    fun deleteVodDownloadInfo(bean: VodDownloadBean): Boolean {
        val beans = getVodDownloadInfos()
        return beans.removeAll { it.fileName == bean.fileName } && save(beans)
    }

    private fun save(beans: List<VodDownloadBean>) =
        preferences.edit().putString(KEY, JsonUtils.getGson().toJson(beans)).commit()

    companion object {
        private const val KEY = "vodDownloadInfos"

        @JvmStatic
        fun getInstance(context: Context) = CCDownloadDataTool(context.applicationContext)
    }
}
