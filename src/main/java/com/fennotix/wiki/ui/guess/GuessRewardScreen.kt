/*
 * Renders a guessing-game energy bar with an optional rewarded-ad button and a status message
 * beneath it. The caller owns energyCount and shares it with GuessEnergyScreen. The ad callback
 * writes back into that state, so this row and the caller both recompose with the new value. A
 * local saveable string holds the last ad outcome and decides whether the message line appears.
 */
package com.fennotix.wiki.ui.guess

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.AdConfigure
import com.lanmetec.ui.componets.ad.rewardButton
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors

@Composable
fun GuessRewardScreen(energyCount:MutableState<Int>) {
    // rememberSaveable keeps the outcome message across configuration changes. An empty string
    // means no ad has finished yet, which hides the Text below.
    val adState = rememberSaveable {
        mutableStateOf("")
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.wrapContentHeight()
                .fillMaxWidth()
                .background(themeColors(AppTheme).background.copy(alpha = 0.6f)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            GuessEnergyScreen(energyCount)
            // The button is offered only while energy is below the configured maximum. Once the
            // count reaches it, for example max 5 and value 5, the row shows just the energy
            // display.
            if (energyCount.value < GuessConfigure.maxEnergyCount()) {
                rewardButton("show reward", "立即补充能量") {
                    // The callback's Boolean reports whether the reward was earned. True updates
                    // energy and sets a success message, while false sets a message asking the
                    // user to watch the video to the end.
                    AdConfigure.showReward("show reward") {
                        if (it) {
                            // The count is replaced by whatever chanceValue(1) returns
                            // rather than incremented here, so the shared state follows that
                            // function's result.
                            energyCount.value = chanceValue(1)

                            adState.value = "恭喜您！成功+1答题能量"
                        } else {
                            adState.value = "将视频看完才能获取奖励哦！"
                        }
                    }
                }
            }
        }
        // Once any outcome has been recorded, the message stays visible, because nothing here
        // resets adState to empty.
        if (adState.value.isNotEmpty()) {
            Text(
                text = adState.value,
                modifier = Modifier.fillMaxWidth().padding(2.dp),
                color = themeColors(AppTheme).onSurface,
                textAlign = TextAlign.Center,
            )
        }
    }
}
