/*
 * Resets the shared string state to empty each time this callback is invoked.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.runtime.MutableState

class ClearSecondUrl(
    private val secondUrl: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        secondUrl.value = ""
    }
}
