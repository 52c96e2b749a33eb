/*
 * Converts between dp and px using the system display density, and reads the screen size. It also
 * scales dp values against the screen's shorter side.
 */
package com.fennotix.domain.util

import android.content.res.Resources

// Compose Inline functions
val density: Float by lazy {
    Resources.getSystem().displayMetrics.density.run {
        // A density of zero falls back to 1, so pxToDp never divides by zero.
        if (this == 0f) 1f else this
    }
}

/**
 * 将dp值转换为px值
 */
fun Int.dpToPx(): Int = ((this * density) + 0.5f).toInt()

/**
 * 将px转换为dp值
 * @return 转换后的dp值
 */
fun Int.pxToDp(): Int = ((this / density) + 0.5f).toInt()

/**
 * Adding 0.5 before truncating rounds positive results to the nearest integer.
 */
inline fun Double.pxToDpExact() = ((this / density) + 0.5f).toInt()
/**
 * desc 获得屏幕宽高
 */
fun getScreenSizes(): Pair<Int, Int> = Pair(
    Resources.getSystem().displayMetrics.widthPixels,
    Resources.getSystem().displayMetrics.heightPixels
)


/**
 * Both screen bounds are computed once at initialization, so later size or rotation changes are
 * not seen.
 */
val minScreenSize: Int = getScreenSizes().run { minOf(first, second) }

val maxScreenSize: Int = getScreenSizes().run { maxOf(first, second) }

/**
 * 屏幕短边的dp值按比例缩放
 */
fun Float.minSideDp() : Int {
    // At density 3, a 1080 px short side is 360 dp, so 0.5f gives 180.
    return (minScreenSize.pxToDp() * this).toInt()
}

@JvmName("minSideDpOf")
fun minSideDp(fraction: Float): Int = fraction.minSideDp()
