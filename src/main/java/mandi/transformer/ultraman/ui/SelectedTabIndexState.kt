/*
 * Factory lambda that returns a new Int MutableState, starting at 0, on each call.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private data object SelectedTabIndexState : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
