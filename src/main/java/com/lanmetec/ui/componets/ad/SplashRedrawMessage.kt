package com.lanmetec.ui.componets.ad

/**
 * Supplies the fixed log text for a splash content redraw.
 */
internal object SplashRedrawMessage : () -> String {
    override fun invoke(): String = "splashContent redraw"
}
