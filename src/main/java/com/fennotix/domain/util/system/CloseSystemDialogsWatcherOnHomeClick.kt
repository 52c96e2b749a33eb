package com.fennotix.domain.util.system

/**
 * No-op callback, so invoking it has no effect.
 */
private object CloseSystemDialogsWatcherOnHomeClick : Function0<Unit> {
    override fun invoke() {
    }
}
