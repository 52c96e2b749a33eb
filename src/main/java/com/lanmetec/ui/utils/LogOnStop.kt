/*
 * Each call passes the OnStopMessage producer itself, not a string, to logger.log.
 */
package com.lanmetec.ui.utils

internal object LogOnStop : () -> Unit {
    override fun invoke() {
        logger.log(OnStopMessage)
    }
}
