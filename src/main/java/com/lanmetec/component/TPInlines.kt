/*
 * Adds Kotlin extension helpers: finding the Activity behind a Context, running lambdas depending
 * on list emptiness or a Boolean, looping over an Int as a count, and turning strings into clock
 * text, split parts or decoded characters. decodeNCR uses the file-level pattern to replace
 * numeric character references, and decodeUE reads the string back through obj() and string().
 */
package com.lanmetec.component

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * A run of digits alone always matches the decimal group first; the hex group is used only when
 * letters appear, e.g. "&#4a;".
 */
private val pattern: Pattern = Pattern.compile("&#(\\d+);|&#([\\da-fA-F]+);")

/**
 * Unwraps ContextWrapper layers recursively until it reaches an Activity; any other Context gives
 * null.
 */
fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}


suspend inline fun <T> List<T>.emptyThen(run: suspend () -> Unit) {
    if (this.isEmpty()) run()
}

suspend inline fun <T> List<T>.notEmptyThen(run: suspend () -> Unit) {
    if (this.isNotEmpty()) run()
}

inline fun Boolean.trueThen(run: () -> Unit) {
    if (this) {
        run()
    }
}

/**
 * Unlike trueThen, this returns the receiver, so calls can be chained.
 */
inline fun Boolean.falseThen(run: () -> Unit) = this.also {
    if (!this) {
        run()
    }
}

fun Int.forIndex(run: (index: Int) -> Unit) {
    for (i in 0 until this) {
        run(i)
    }
}

/**
 * "3725" gives "1:2:5", with no zero padding; non-numeric input leaves r as "".
 */
fun String.secondPretty() = run {
    var r = ""
    runCatching {
        Integer.parseInt(this).also { second ->
            r = "${second / 3600}:${second % 3600 / 60}:${second % 60}"
        }
    }
    r
}

/**
 * An index past the last part gives "" instead of throwing.
 */
fun String.splitAndGet(flag: String, index: Int) = this.split(flag).let {
    if (index < it.size) it[index] else ""
}


fun String.decodeUE() = "{\"v\":\"$this\"}".obj().string("v")

fun String.decodeNCR(): String =
    pattern.matcher(this).let { m ->
        StringBuffer().let { sb ->
            while (m.find()) {
                (if (m.group(1) != null)
                    Integer.parseInt(m.group(1)).toChar()
                else
                    Integer.parseInt(m.group(2), 16).toChar()).run {
                    // quoteReplacement keeps a decoded '$' or '\' from being read as a group
                    // reference.
                    m.appendReplacement(sb, Matcher.quoteReplacement("$this"))
                }
            }
            // Copies the text after the last reference, so input with no matches comes back
            // unchanged.
            m.appendTail(sb)
            sb.toString()
        }
    }
