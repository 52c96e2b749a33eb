package com.fennotix.domain.util.system

/**
 * Supplies the same "stopWatch" text that stopWatchAfterDelay logs.
 */
private object CloseSystemDialogsWatcherStopWatchMessage : Function0<String> {
    override fun invoke(): String {
        return "stopWatch"
    }
}
