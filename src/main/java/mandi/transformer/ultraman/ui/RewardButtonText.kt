/*
 * Callback setting the button label to the add-power text on true; false leaves the label
 * unchanged.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState

private class RewardButtonText(
    private val buttonStr: MutableState<String>,
    private val addPower: String,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            buttonStr.value = addPower
        }
    }
}
