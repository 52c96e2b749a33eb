/*
 * A click action that sets the user protocol flag to true and never clears it.
 */
package com.lanmetec.ui

import androidx.compose.runtime.MutableState

internal class SetUserProtocolUITrue(
    private val userProtocolUI: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        userProtocolUI.value = true
    }
}
