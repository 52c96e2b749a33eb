/*
 * Supplies a new Compose mutable string state, starting empty, each time it is invoked.
 */
package com.lanmetec.ui.shop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object AdStateFactory : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
