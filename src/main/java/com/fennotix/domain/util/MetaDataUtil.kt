/*
 * Reads string values from the app's manifest meta-data through PackageManager, looking up the
 * ApplicationInfo on every call, and parses long values that are stored as strings carrying a
 * "[long]" marker by passing them through getString.
 */
package com.fennotix.domain.util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object MetaDataUtil {


    /**
     * 读取 meta-data 中带 "[long]" 标记的长整型值
     */
    fun getLong(key: String, def: Long = 0): Long {
        var ret = def
        try {
            val value = getString(key, "")
            // A missing key reads as "", so it lacks the marker and def is returned; a marked
            // value that fails toLong, such as "[long]abc", is caught and also yields def, while
            // "[long]12" yields 12.
            if (value.contains("[long]")) {
                val valueTmp = value.replace("[long]", "")
                ret = valueTmp.toLong()
            }
        } catch (e: Exception) {
            getLogger().error { "metaData getLong error ${e.message}" }
            e.printStackTrace()
        }
        return ret
    }

    fun getString(key: String, default: String = "none"): String {
        val context = mApp.applicationContext
        var appInfo: ApplicationInfo? = null
        try {
            appInfo = context.packageManager?.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return appInfo?.metaData?.getString(key) ?: default
    }

}
