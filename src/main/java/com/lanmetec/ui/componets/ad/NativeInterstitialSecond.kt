package com.lanmetec.ui.componets.ad

/**
 * A second no-argument callback that likewise does nothing when invoked.
 */
internal object NativeInterstitialSecond : () -> Unit {
    override fun invoke() {}
}
