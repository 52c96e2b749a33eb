package com.fennotix.domain.util.system

/**
 * Supplies the constant "startWatch" log message.
 */
private object CloseSystemDialogsWatcherStartWatchMessage : Function0<String> {
    override fun invoke(): String {
        return "startWatch"
    }
}
