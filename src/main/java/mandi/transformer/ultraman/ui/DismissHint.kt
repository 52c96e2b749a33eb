/*
 * Callback that sets the Boolean state currently held in its ref to false.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref.ObjectRef

private class DismissHint(
    private val hintState: ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        hintState.element.value = false
    }
}
