/*
 * Factory lambda that returns a new Boolean MutableState, starting at false, on each call.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private data object HintFlagState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
