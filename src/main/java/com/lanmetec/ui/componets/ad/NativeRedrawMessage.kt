package com.lanmetec.ui.componets.ad

/**
 * Supplies the fixed log text recorded each time NativeAdContent recomposes.
 */
internal object NativeRedrawMessage : () -> String {
    override fun invoke(): String = "native() redraw"
}
