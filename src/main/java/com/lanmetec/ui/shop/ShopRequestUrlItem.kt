/*
 * Shows the request URL in tiny text as a lazy-list cell. It reads the state that the shared ref
 * holds, so the text recomposes when that state's value changes.
 */
package com.lanmetec.ui.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.lanmetec.ui.componets.AppTextTiny

import kotlin.jvm.internal.Ref

class ShopRequestUrlItem(private val requestUrl: Ref.ObjectRef<MutableState<String>>) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        AppTextTiny(msg = requestUrl.element.value)
    }
}
