package com.lanmetec.ui.componets.ad

/**
 * A no-argument callback that does nothing, for places that need a () -> Unit.
 */
internal object SplashNoop : () -> Unit {
    override fun invoke() {}
}
