/*
 * Builds "onStart " plus the state's value read at call time; a state of "granted" yields "onStart
 * granted".
 */
package com.lanmetec.ui.utils

import androidx.compose.runtime.MutableState

internal class OnStartMessage(
    private val permissionState: MutableState<String>
) : () -> String {
    override fun invoke(): String {
        return "onStart ${permissionState.value}"
    }
}
