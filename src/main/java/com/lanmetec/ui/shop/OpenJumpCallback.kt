/*
 * Singleton (Boolean, Int) -> Unit callback whose arguments go unused.
 */
package com.lanmetec.ui.shop

object OpenJumpCallback : (Boolean, Int) -> Unit {
    override fun invoke(p1: Boolean, p2: Int) {
        // Intentionally does nothing.
    }
}
