package com.lanmetec.ui.componets.ad

/**
 * A no-argument callback that does nothing when invoked.
 */
internal object NativeInterstitialFirst : () -> Unit {
    override fun invoke() {}
}
