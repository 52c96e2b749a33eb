/*
 * Click handler that, while the label equals the add-power text, calls showReward, sets energy and
 * status message from its result, then reloads.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState

private class RewardAction(
    private val buttonStr: MutableState<String>,
    private val addPower: String,
    private val place: String,
    private val energyCount: MutableState<Int>,
    private val adState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        // Only show the reward ad once it has finished loading
        if (buttonStr.value == addPower) {
            ad.showReward(place) { gotReward ->
                if (gotReward) {
                    energyCount.value = chanceValue(1)
                    adState.value = "恭喜您！成功+1答题能量"
                } else {
                    adState.value = "将视频看完才能获取奖励哦！"
                }
                // Runs after both outcomes; the label returns to the add-power text only if
                // loading reports true, otherwise the handler stays inert.
                ad.loadReward(place) {
                    if (it) {
                        buttonStr.value = addPower
                    } else {
                        buttonStr.value = "请耐心等待^_^"
                    }
                }
            }
        }
    }
}
