/*
 * Inverts the flag on each call, so two calls in a row restore its original value.
 */
package com.lanmetec.ui

import androidx.compose.runtime.MutableState

internal class TogglePersonalEnable(
    private val personalEnable: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        personalEnable.value = !personalEnable.value
    }
}
