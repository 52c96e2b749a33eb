/*
 * Sets whichever state the Ref box holds at call time to true, so replacing the box's state
 * changes which flag gets set.
 */
package com.lanmetec.ui

import androidx.compose.runtime.MutableState

import kotlin.jvm.internal.Ref

internal class ShowAgreeTrue(
    private val showAgree: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        showAgree.element.value = true
    }
}
