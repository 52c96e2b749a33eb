package com.lanmetec.ui.componets.ad

/**
 * Visibility callback that discards the Boolean it receives and does nothing.
 */
internal object NativeVisibilityIgnore : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
