/*
 * Small helpers for finding the Activity behind a Context, splitting and joining strings on a
 * separator, and running blocks on a condition or a set number of times.
 */
package com.lanmetec.component

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.regex.Pattern

suspend inline fun <T> List<T>.runIfEmpty(block: suspend () -> Unit) {
    if (this.isEmpty()) {
        block()
    }
}

fun Context.getActivity(): Activity? {
    var currentContext = this
    // Follows baseContext down the wrapper chain until it reaches an Activity; if the chain ends
    // in a plain Context, the result is null.
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}

private val htmlEntityPattern = Pattern.compile("&#(\\d+);|&#([\\da-fA-F]+);") //提前不要每次都，初始化

/**
 * Blank text gives an empty list and text without gap gives a one-element list; "a#$%b" gives [a,
 * b], and a trailing gap adds an empty last element.
 */
fun String.splitToList(gap: String = "#$%"): ArrayList<String> {
    if (this.isBlank())
        return ArrayList()
    if (!this.contains(gap)) {
        val arrayListOf = arrayListOf(this)
        return arrayListOf
    }
    val split = this.split(gap)
    val arrayList = ArrayList(split)
    return arrayList
}

/**
 * Appends gap after each item, then removes the last one, so [a, b] gives "a#$%b" and an empty
 * list gives empty text.
 */
fun ArrayList<String>.joinList(gap: String = "#$%"): String {
    var result = ""
    this.forEach {
        result += it
        result += gap
    }
    return result.removeSuffix(gap)
}

fun repeatTimes(times: Int, run: (Int) -> Unit) {
    for (index in 0 until times) {
        run(index)
    }
}

@JvmName("repeatTimesOf")
fun Int.repeatTimes(run: (Int) -> Unit) = repeatTimes(this, run)

@JvmName("runIfTrueOf")
inline fun Boolean.runIfTrue(run: () -> Unit) = runIfTrue(this, run)

inline fun runIfTrue(flag: Boolean, run: () -> Unit) {
    if (flag) {
        run()
    }
}

/**
 * Returns flag unchanged, so the caller can branch on it after the block has run.
 */
inline fun runIfFalse(flag: Boolean, run: () -> Unit): Boolean {
    if (!flag) {
        run()
    }
    return flag
}
