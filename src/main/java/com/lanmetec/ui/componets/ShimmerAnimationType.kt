/*
 * Lists the kinds of shimmer animation a caller can choose.
 */
package com.lanmetec.ui.componets

enum class ShimmerAnimationType {
    FADE,
    TRANSLATE,
    FADETRANSLATE,
    VERTICAL
}
