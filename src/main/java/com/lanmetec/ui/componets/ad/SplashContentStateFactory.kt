package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates a new Compose MutableState of Boolean on each invocation, starting at false.
 */
internal object SplashContentStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
