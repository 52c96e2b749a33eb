/*
 * A stateless singleton Unit callback for the recent-click slot.
 */
package com.fennotix.domain.util.system

/**
 * No-op callback, so invoking it has no effect.
 */
private object CloseSystemDialogsWatcherOnRecentClick : () -> Unit {
    override fun invoke() {
    }
}
