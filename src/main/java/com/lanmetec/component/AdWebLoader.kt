package com.lanmetec.component

/**
 * The app's logger: each call takes a lambda that supplies the message, so a disabled logger
 * never builds it.
 */
interface AdWebLoader {


    fun debug(msg: () -> String?)

    fun error(msg: () -> String?)

    /**
     * The callback supplies a String rather than receiving a result.
     */
    fun preloadAd(callback: () -> String) = debug(callback)

    fun loadAd(callback: () -> String) = error(callback)

    fun log(msg: () -> String?) = debug(msg)

    fun info(msg: () -> String?) = debug(msg)

    fun logError(msg: () -> String?) = error(msg)

    operator fun invoke(msg: () -> String?) = debug(msg)
}

/** The logger under its other name. */
typealias ILog = AdWebLoader
