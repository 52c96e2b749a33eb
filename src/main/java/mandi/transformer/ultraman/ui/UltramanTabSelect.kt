package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/** Tab click action – sets selectedTabIndex to the configured value. */
class UltramanTabSelect(
    private val selectedTabIndex: Ref.ObjectRef<MutableState<Int>>,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // The index is fixed at construction, so repeated clicks write the same value.
        selectedTabIndex.element.value = index
    }
}
