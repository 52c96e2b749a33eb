/*
 * A stateless singleton, so every start log reuses one supplier instance.
 */
package com.fennotix.domain.util.system

/**
 * Supplies the constant "startWatch" log message.
 */
private object CloseSystemDialogsWatcherStartWatchMessage : () -> String {
    override fun invoke(): String {
        return "startWatch"
    }
}
