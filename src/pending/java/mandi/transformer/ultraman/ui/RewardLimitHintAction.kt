package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import com.lanmetec.ui.dialogs.preferences

private class RewardLimitHintAction(
    private val hintState: MutableState<Boolean>,
    private val hintShowed: MutableState<Boolean>,
    private val roleIcon: String,
) : (Boolean) -> Unit {
    /**
     * Reward callback. Once the reward is earned, it opens the hint, records it as shown, and
     * stores true under the role icon key.
     */
    override fun invoke(unLocked: Boolean) {
        if (!unLocked) return
        EventLogger.logger().i {
            "RewardAD 回调成功"
        }
        hintState.value = true
        hintShowed.value = true
        preferences.putBoolean(roleIcon, true)
        prepareScreen()
    }
}
