/*
 * Defines a logger with two real levels. Implementations supply debug and error, and every other
 * method, including the ad forms and invoke, forwards to one of them. Example: logger.e { m } and
 * logger.loadAd { m } both reach error, while logger { m } reaches debug.
 */
package com.lanmetec.component

/**
 * The app's logger: each call takes a lambda that supplies the message, so a disabled logger
 * never builds it.
 */
interface ILog {


    fun debug(msg: () -> Any?)

    fun error(msg: () -> Any?)

    /**
     * The callback supplies a String rather than receiving a result.
     */
    fun preloadAd(callback: () -> String) = debug(callback)

    fun loadAd(callback: () -> String) = error(callback)

    fun log(msg: () -> Any?) = debug(msg)

    fun load(msg: () -> Any?) = debug(msg)

    fun v(msg: () -> Any?) = debug(msg)

    fun info(msg: () -> Any?) = debug(msg)

    fun d(msg: () -> Any?) = debug(msg)

    fun draw(msg: () -> Any?) = debug(msg)

    fun i(msg: () -> Any?) = debug(msg)

    fun logDebug(msg: () -> Any?) = debug(msg)

    fun logError(msg: () -> Any?) = error(msg)

    fun e(msg: () -> Any?) = error(msg)

    operator fun invoke(msg: () -> Any?) = debug(msg)
}
