package com.lanmetec.ui.dialogs

import androidx.compose.runtime.MutableState

internal class AlertInputTextChange(
    private val inputValue: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        // The text is kept as typed, spaces included; it is trimmed when it is handed on.
        inputValue.value = newText
    }
}
