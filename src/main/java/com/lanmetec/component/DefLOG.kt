/*
 * Logs to Android Log under a settable tag and runs each message lambda only when enabled.
 * isEnabled returns false, so nothing is logged or evaluated.
 */
package com.lanmetec.component

import android.util.Log

class DefLOG : ILog {
    private var tag: String = "tp_log"
    fun runIfEnabled(runnable: () -> Unit) {
        if (isEnabled()) {
            runnable.invoke()
        }
    }

    override fun debug(msg: () -> Any?) {
        runIfEnabled {
            // A null message is logged as an empty string.
            Log.d(getTag(), msg()?.toString() ?: "")
        }
    }

    override fun error(msg: () -> Any?) {
        runIfEnabled {
            Log.e(getTag(), msg()?.toString() ?: "")
        }
    }

    fun getTag(): String {
        return tag
    }

    fun isEnabled(): Boolean {
        return false;
    }

    fun setTag(tag: String) {
        this.tag = tag
    }
}
