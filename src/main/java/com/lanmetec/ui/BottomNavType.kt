/*
 * Lists the bottom navigation tabs; their ordinals follow declaration order, with HOME first.
 */
package com.lanmetec.ui

enum class BottomNavType {
    HOME, WIDGETS, ANIMATION, DEMOUI, TEMPLATE,
}
