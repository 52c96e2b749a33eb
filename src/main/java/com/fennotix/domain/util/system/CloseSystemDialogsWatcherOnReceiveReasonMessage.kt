/*
 * The reason is captured at construction, and the message text is built only when the logger
 * invokes the supplier.
 */
package com.fennotix.domain.util.system

/**
 * Builds the reason log line; a null reason prints as "null".
 */
private class CloseSystemDialogsWatcherOnReceiveReasonMessage(
    private val reason: String?
) : () -> String {
    override fun invoke(): String {
        return "onReceive reason = $reason"
    }
}
