// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt).
package com.bytedance.msdk.adapter.util

import android.content.Context

object UIUtils {
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}
