package com.lanmetec.component

import android.util.Log

class DefLOG : AdWebLoader {
    private var tag: String = "tp_log"
    fun runIfEnabled(runnable: () -> Unit) {
        if (isEnabled()) {
            runnable.invoke()
        }
    }

    override fun debug(msg: () -> String?) {
        runIfEnabled {
            Log.d(getTag(), msg() ?: "")
        }
    }

    override fun error(msg: () -> String?) {
        runIfEnabled {
            Log.e(getTag(), msg() ?: "")
        }
    }

    fun getTag(): String {
        return tag
    }

    /**
     * Always false, so debug and error never log and never evaluate their message lambdas.
     */
    fun isEnabled(): Boolean {
        return false;
    }

    fun setTag(tag: String) {
        this.tag = tag
    }
}
