/*
 * Tap handler that runs onOk first and then sets the shared state to false.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.runtime.MutableState

internal class AlertMessageOkClick(
    private val onOk: () -> Unit,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        onOk()
        state.value = false
    }
}
