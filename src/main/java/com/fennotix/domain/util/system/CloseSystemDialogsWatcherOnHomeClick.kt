/*
 * A stateless singleton, so every use shares one instance.
 */
package com.fennotix.domain.util.system

/**
 * No-op callback, so invoking it has no effect.
 */
private object CloseSystemDialogsWatcherOnHomeClick : () -> Unit {
    override fun invoke() {
    }
}
