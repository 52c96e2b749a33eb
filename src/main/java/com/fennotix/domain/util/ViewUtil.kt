/*
 * View extensions that tolerate null receivers, plus a check for whether the caller runs on the
 * main looper's thread.
 */
package com.fennotix.domain.util

import android.os.Looper
import android.view.View
import android.view.ViewGroup

/**
 * Only the direct parent changes, between VISIBLE and GONE; a null receiver or a parent that is
 * not a View does nothing.
 */
fun View?.parentVisible(visible: Boolean) {
    this?.let {
        val parent = it.parent
        if (parent != null && parent is View) {
            parent.visibility = if (visible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}

fun View?.removeFromParent() {
    this?.let {
        val parent = it.parent
        if (parent is ViewGroup) {
            parent.removeView(it)
        }
    }
}

/**
 * Looper.myLooper() is null on a thread without a looper, so the result is false there.
 */
fun isInUIThread(): Boolean {
    val mainLooper = Looper.getMainLooper()
    val currentLooper = Looper.myLooper()
    return currentLooper == mainLooper
}
