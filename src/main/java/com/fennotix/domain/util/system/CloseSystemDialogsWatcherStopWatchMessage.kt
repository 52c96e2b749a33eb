/*
 * A stateless singleton supplier; its string is returned only when the logger calls it.
 */
package com.fennotix.domain.util.system

/**
 * Supplies the same "stopWatch" text that stopWatchAfterDelay logs.
 */
private object CloseSystemDialogsWatcherStopWatchMessage : () -> String {
    override fun invoke(): String {
        return "stopWatch"
    }
}
