/*
 * The three accessor functions all return the same object. debug and error go straight to mL,
 * logEvent is a debug call, and getString asks the injected config for a key with a
 * caller-supplied default.
 */
package mandi.transformer.ultraman.ui

import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

/**
 * This package's logger: its lines go to the package log (mL), and getString reads the remote
 * config that the analytics service holds.
 */
object EventLogger : ILog {
    fun instance() = this

    fun getInstance() = this

    fun logger() = this

    override fun debug(msg: () -> Any?) = mL.debug(msg)

    override fun error(msg: () -> Any?) = mL.error(msg)

    fun logEvent(msg: () -> Any?) = debug(msg)

    fun getString(key: String, default: String): String = KoinTools.injectConfig().value.getString(key, default)
}
