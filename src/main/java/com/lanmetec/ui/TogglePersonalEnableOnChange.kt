package com.lanmetec.ui

import androidx.compose.runtime.MutableState

/**
 * Fits a Boolean change callback but behaves exactly like TogglePersonalEnable.
 */
internal class TogglePersonalEnableOnChange(
    private val personalEnable: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        // The passed value is ignored; the current state is flipped instead.
        personalEnable.value = !personalEnable.value
    }
}
