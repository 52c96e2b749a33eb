/*
 * Handles a keyword tap by passing that keyword unchanged to onDone, then setting the shared flag
 * to false.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.runtime.MutableState

internal class AlertInputKeywordClick(
    private val onDone: (String) -> Unit,
    private val text: String,
    private val mutableState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        onDone(text)
        mutableState.value = false
    }
}
