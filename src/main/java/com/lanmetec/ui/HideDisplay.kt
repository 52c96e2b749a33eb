/*
 * A callable that clears the given display flag, and repeated calls leave it false.
 */
package com.lanmetec.ui

import androidx.compose.runtime.MutableState

internal class HideDisplay(
    private val display: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        display.value = false
    }
}
