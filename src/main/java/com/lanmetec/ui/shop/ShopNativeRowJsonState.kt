/*
 * Each call returns a new Compose string state that starts empty, so calls share nothing.
 */
package com.lanmetec.ui.shop

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object ShopNativeRowJsonState : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
