package com.fennotix.domain.util.system

/**
 * Supplies the constant "startWatch" log message.
 */
private object CloseSystemDialogsWatcherStartWatch1 : Function0<String> {
    override fun invoke(): String {
        return "startWatch"
    }
}
