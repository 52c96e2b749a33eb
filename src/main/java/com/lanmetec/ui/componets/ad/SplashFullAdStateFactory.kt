package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates a new Compose MutableState of Long on each invocation, starting at -1L.
 */
internal object SplashFullAdStateFactory : () -> MutableState<Long> {
    override fun invoke(): MutableState<Long> = mutableStateOf(-1L)
}
