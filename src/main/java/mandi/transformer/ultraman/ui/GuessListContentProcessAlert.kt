/*
 * Supplies a new observable boolean state, starting false, each time it is invoked.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object GuessListContentProcessAlert : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
