package com.fennotix.domain.util.system

/**
 * Supplies the same "stopWatch" text that stopWatchAfterDelay logs.
 */
private object CloseSystemDialogsWatcherStopWatch11 : Function0<String> {
    override fun invoke(): String {
        return "stopWatch"
    }
}
