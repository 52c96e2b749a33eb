/*
 * Closes the process alert by setting its shared observable state to false.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState

internal class DismissProcessAlert(
    private val processAlert: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        processAlert.value = false
    }
}
