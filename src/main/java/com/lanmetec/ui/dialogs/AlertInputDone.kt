/*
 * Handles the done button by handing the field text to onDone and then setting the shared flag to
 * false; if onDone throws, the flag stays true.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.runtime.MutableState

internal class AlertInputDone(
    private val onDone: (String) -> Unit,
    private val inputValue: MutableState<String>,
    private val mutableState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        // This passes the current field text, trimmed.
        onDone(inputValue.value.trim())
        mutableState.value = false
    }
}
