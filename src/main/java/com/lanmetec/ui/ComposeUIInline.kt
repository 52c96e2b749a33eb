/*
 * Converts between dp and pixels using the system display density, and gives the screen's shorter
 * and longer sides in pixels, read once when these top-level values initialize.
 */
package com.lanmetec.ui

import android.content.res.Resources
import kotlin.math.max
import kotlin.math.min

val density: Float by lazy {
    // A zero density falls back to 1, so pixToDp never divides by zero.
    Resources.getSystem().displayMetrics.density.let { if (it == 0F) 1F else it }
}

val screenShort = screenRect().let { min(it.first, it.second) }
val screenLong = screenRect().let { max(it.first, it.second) }

/**
 *将单位dp转换成像素pix
 */
fun Int.dpToPix() = (this * density + 0.5f).toInt()
/**
 *将单位像素pix转换成dp
 */
fun Int.pixToDp() = (this / density + 0.5f).toInt()
fun Double.pixToDp() = (this / density + 0.5f).toInt()

/**
 *计算Dp来自屏幕Percent
 */
fun screenShortSplitDp(percent: Float) = (screenShort.pixToDp() * percent).toInt()

fun screenRect() =
    Resources.getSystem().displayMetrics.run { widthPixels to heightPixels }
