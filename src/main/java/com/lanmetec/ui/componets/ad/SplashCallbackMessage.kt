package com.lanmetec.ui.componets.ad

/**
 * Builds a log message that includes the Boolean passed to the splash callback.
 */
internal class SplashCallbackMessage(private val it: Boolean) : () -> String {
    override fun invoke(): String =
        "displaySplash callback $it"

}
