/*
 * Defers receiver creation until invocation. Because InnerReceiver is an inner class, each
 * receiver keeps a reference to the watcher that created it.
 */
package com.fennotix.domain.util.system

/**
 * Each call creates a new InnerReceiver bound to the given watcher.
 */
private class CloseSystemDialogsWatcherReceiverFactory(
    private val watcher: CloseSystemDialogsWatcher
) : () -> CloseSystemDialogsWatcher.InnerReceiver {
    override fun invoke(): CloseSystemDialogsWatcher.InnerReceiver {
        return watcher.InnerReceiver()
    }
}
