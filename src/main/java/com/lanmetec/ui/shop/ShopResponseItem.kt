/*
 * Shows the response text in tiny type as a lazy-list cell with a fixed 60 dp height. Tapping it
 * sets the shared boolean state to true, so code that observes that state can react.
 */
package com.lanmetec.ui.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.lanmetec.ui.componets.AppTextTiny

import kotlin.jvm.internal.Ref

class ShopResponseItem(
    private val response: Ref.ObjectRef<MutableState<String>>,
    private val responseState: Ref.ObjectRef<MutableState<Boolean>>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        AppTextTiny(msg = response.element.value,
            modifier = Modifier
                .height(60.dp)
                .clickable {
                    // Writes through the ref, so whichever state the ref holds at tap time
                    // receives true.
                    responseState.element.value = true
                })
    }
}
