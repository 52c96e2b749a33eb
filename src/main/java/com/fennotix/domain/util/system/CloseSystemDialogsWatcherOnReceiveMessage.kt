/*
 * A stateless singleton supplying a fixed log message, so each log call reuses one supplier
 * object.
 */
package com.fennotix.domain.util.system

/**
 * Supplies the same text as the first log call in onReceive.
 */
private object CloseSystemDialogsWatcherOnReceiveMessage : () -> String {
    override fun invoke(): String {
        return "onReceive"
    }
}
