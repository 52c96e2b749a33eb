package com.lanmetec.ui.dialogs

import androidx.compose.runtime.MutableState

internal class AlertInputTextChange(
    private val inputValue: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(newText: String) {
        // Trimming runs on every edit, so a space typed at either end disappears at once.
        inputValue.value = newText.trim()
    }
}
