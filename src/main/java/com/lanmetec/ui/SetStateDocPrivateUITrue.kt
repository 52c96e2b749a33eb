/*
 * A click action that sets the privacy flag to true and never sets it back to false.
 */
package com.lanmetec.ui

import androidx.compose.runtime.MutableState

internal class SetStateDocPrivateUITrue(
    private val stateDocPrivateUI: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        stateDocPrivateUI.value = true
    }
}
