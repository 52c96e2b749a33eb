/*
 * A factory that returns a new observable flag starting at false on each call, so callers must
 * remember it themselves.
 */
package com.lanmetec.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object SettingDisplayState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
