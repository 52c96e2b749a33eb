/*
 * Callable that hides a dialog by clearing its shared visibility flag.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState

private class AlertWrongDismiss(
    private val dlgState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        dlgState.value = false
    }
}
