/*
 * If the hint was already shown, this action reopens the hint. Otherwise it sets the
 * reward-display state held through the shared Ref to true.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private class RewardLimitShowAction(
    private val hintShowed: MutableState<Boolean>,
    private val hintState: MutableState<Boolean>,
    private val showReward: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        if (hintShowed.value) hintState.value = true
        else showReward.element.value = true
    }
}
