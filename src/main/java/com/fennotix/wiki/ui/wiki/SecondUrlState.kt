/*
 * Each call creates a new observable string state, starting empty.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object SecondUrlState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
