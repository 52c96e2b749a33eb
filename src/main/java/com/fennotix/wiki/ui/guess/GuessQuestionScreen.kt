/*
 * Runs a guess-the-character quiz that shows a character's picture, four name buttons and an
 * energy counter that limits wrong answers. Energy is stored in preferences under "guess_chance"
 * and is changed only through chanceValue, which clamps it to 0..maxGuesses and writes it back.
 * One point is regained per whole ten-minute interval, counted from the timestamp stored under
 * "energyCount_add". GuessEnergyScreen polls refreshEnergyAsync every second to apply recovery and
 * build the countdown text. GuessQuestionScreen spends a point on each wrong answer and toggles
 * the favourite flag on a right one.
 */
package com.fennotix.wiki.ui.guess

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors
import com.lanmetec.ui.theme.appShapes
import com.lanmetec.ui.theme.appTypography

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 显示能量条
 *
 * @param energyCount 能量数量
 */
@Composable
fun GuessEnergyScreen(energyCount: MutableState<Int>) {
    // Ten minutes in milliseconds (10 × 60 × 1000 = 600,000), the time it takes to regain one
    // energy point.
    val recoverDuration = 10L * 60 * 1000

    // Filled in by the one-second loop below and empty until its first pass.
    val recoverText = remember { mutableStateOf("") }
    Row(
        modifier = Modifier.padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws maxGuesses icons and fills the first energyCount of them; with 2 energy and 5
        // slots, icons 0 and 1 are filled and 2 to 4 are empty.
        for (i in 0 until GuessConfigure.maxGuesses) {
            ImageApp(if (i < energyCount.value) "res/ic_power.png" else "res/ic_power_none.png",
                modifier = Modifier
                    .width(24.dp)
                    .height(18.dp),
                contentScale = ContentScale.Fit)
        }
        Spacer(Modifier.width(10.dp))
        Text(
            text = recoverText.value, color = MaterialTheme.colors.onSurface,
            style = AppTheme.appTypography.caption
        )
    }
    // Keyed on Unit, so the loop starts once when the screen enters composition and is cancelled
    // at delay when it leaves; each pass applies any recovered energy and refreshes the countdown.
    LaunchedEffect(Unit) {
        while (true) {
            refreshEnergyAsync(recoverDuration, energyCount, recoverText)
            delay(1000)
        }
    }
}

/**
 * File-level services used by every function here; prefs holds both the energy count and the
 * recovery timestamp.
 */
private val prefs by KoinTools.injectPreferencesMgr()
private val adManager by KoinTools.injectAd()
private val analytics by KoinTools.injectAnalytics()
private val logger by KoinTools.injectLog("GuessGame")

/**
 * Returns the time from which the current recovery interval is counted; a missing key reads as -1,
 * so the first call stores the current time and recovery starts from then.
 */
private fun loadEnergyCountAddTime(): Long {
    var energyCountAddTime = prefs.getLong("energyCount_add", -1L)
    if (energyCountAddTime < 0) {
        energyCountAddTime = System.currentTimeMillis()
        prefs.putLong("energyCount_add", energyCountAddTime)
        logger.log { "energyCountAddTime init" }
    }
    return energyCountAddTime
}

/**
 * 显示游戏问题屏幕
 */
@Composable
fun GuessQuestionScreen() {
    // The character to guess is the list item whose name equals text; with no match the screen
    // draws nothing, including the dialogs.
    val guessViewModel = WikiDataHolder.listState
    logger.log { "WikiGuessScreen redraw ${guessViewModel.text}" }
    adManager.interstitialAd.show("GuessQuestionScreen") {}
    val role = guessViewModel.items.firstOrNull {
        it.name == guessViewModel.text
    } ?: return
    val rightDialogState = remember {
        mutableStateOf(false)
    }
    // Unlike rightDialogState, this uses rememberSaveable, so an open wrong-answer dialog survives
    // activity recreation while the right-answer one does not.
    val wrongDialogState = rememberSaveable {
        mutableStateOf(false)
    }
    val wrongDialogTitle = remember {
        mutableStateOf("")
    }
    // Seeded from stored energy; chanceValue() with no delta also writes the clamped value back.
    val energyCount = remember {
        mutableStateOf(chanceValue())
    }

    // The empty clickable consumes taps so they do not reach content drawn beneath this screen.
    Column(
        modifier = Modifier
            .clickable {}
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background
                    )
                )
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        GuessRewardScreen(energyCount)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.appColors.primary.copy(alpha = 0.3f))
                .weight(1f)
                .padding(6.dp),
            contentAlignment = Alignment.Center,
        ) {
            // 显示当前角色卡片
            WikiImage(role, Modifier.fillMaxWidth(0.618f))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(AppTheme.appShapes.large)
                    .border(
                        width = 1.dp,
                        color = AppTheme.appColors.onSurface.copy(alpha = 0.5f),
                        shape = AppTheme.appShapes.large
                    )
                    .background(AppTheme.appColors.onSurface.copy(alpha = 0.5f))
                    .padding(12.dp)
                    .align(Alignment.BottomCenter),
                text = GuessConfigure.guessHint,
                textAlign = TextAlign.Center,
                color = AppTheme.appColors.surface.copy(alpha = 0.5f),
                style = AppTheme.appTypography.h6
            )

        }
        // Drawn once per role, so the options keep their places when the screen recomposes.
        val answers = remember(role) {
            val answers = ArrayList<RoleInfo>()
            val candidates = ArrayList<RoleInfo>()
            candidates.addAll(guessViewModel.items)
            // Each accepted pick is removed from candidates, so the three decoys are distinct
            // entries, and picks named like role are retried; the loop ends only after three
            // picks, so items needs at least three entries named differently from role.
            while (answers.size != 3) {
                val random = candidates.random()
                if (random.name != role.name) {
                    answers.add(random)
                    candidates.remove(random)
                }
            }
            // Inserts role at index 0, 1 or 2 among the three decoys, giving four entries in answers.
            val choice = (0 until 3).toMutableList().random()
            // Because index 3 is never chosen, the right answer never lands in the bottom-right
            // button.
            answers.add(choice, role)
            answers
        }
        logger.log { "answers.size = energyCount.value" + energyCount.value }
        if (energyCount.value > 0) {

            logger.log { "answers.size = ${answers.size}" }
            // Two buttons per row: with four answers lastIndex is 3, so count = 3/2 + 1 = 2 rows,
            // holding indices 0–1 and 2–3.
            val count = answers.lastIndex / 2 + 1
            for (k in 0 until count) {
                val group = ArrayList<RoleInfo>()
                for (c in k * 2 until k * 2 + 2) {
                    // The bounds check stops an odd-sized list from reading past the end; its last
                    // row would then hold one button.
                    if (c <= answers.lastIndex) group.add(answers[c])
                }
                if (group.isEmpty()) continue
                // getOrNull leaves a cell empty when the group has fewer than two entries.
                RowSplit(2) { index ->
                    group.getOrNull(index)?.let { question ->
                        logger.log { "answers.size question=${question.name}" }
                        // Once role's name is in guessedNames, only the correct button stays
                        // enabled and its label is scaled by scaleAnimate; before that all four
                        // are enabled.
                        OutlinedButton(
                            onClick = {
                                if (energyCount.value == 0) {
                                    wrongDialogState.value = true
                                    wrongDialogTitle.value = "很抱歉，能量已用尽！暂时无法答题"
                                } else if (question.name == role.name) {
                                    // A right answer flips the character's favourite flag and
                                    // persists it, leaving energy unchanged.
                                    rightDialogState.value = true
                                    role.fav.value = !role.fav.value
                                    WikiHelper.saveFavStatus(role)
                                } else {
                                    wrongDialogState.value = true
                                    wrongDialogTitle.value = "回答错误！能量-1"
                                    // Spends one point through chanceValue, which stores it and
                                    // clamps at 0: 1 becomes 0, and 0 stays 0.
                                    energyCount.value = chanceValue(-1)
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(56.dp)
                            , enabled = (!GuessConfigure.guessedNames.contains(role.name)) || role.name == question.name
                            , shape = AppTheme.appShapes.large
                        ) {

                            logger.log { "Text scaleAnimate" }
                            wrapContent {
                                logger.log { "Text scaleAnimate inside" }
                                Text(
                                    modifier = Modifier
                                        .scale(scaleAnimate(GuessConfigure.guessedNames.contains(role.name) && role.name == question.name))
                                        .weight(1f)
                                    , text = question.name
                                    , textAlign = TextAlign.Center
                                    , style = AppTheme.appTypography.subtitle1
                                )
                            }
                        }

                    }
                }
            }
        }
        Spacer(Modifier.height(2.dp))
        // With no energy the answer buttons are absent and a native ad fills the space; otherwise
        // a banner shows.
        if (energyCount.value == 0) {
            native("no power")
        } else {
            banner()
        }
    }
    // The dialogs sit outside the Column and appear when the button handler sets their state
    // flags.
    GuessPassScreen(role, rightDialogState)
    GuessFailScreen(role, wrongDialogTitle, energyCount, wrongDialogState)
}

/**
 * A card with GuessConfigure's fixed aspect ratio: background art cropped to fill it, with the
 * character icon fitted on top.
 */
@Composable
fun WikiImage(roleInfo: RoleInfo, modifier: Modifier) = Box(
    modifier = modifier
    ,
    contentAlignment = Alignment.Center
) {

    Card(modifier = Modifier
        .aspectRatio(GuessConfigure.ratio)
        .padding(1.dp)
        .shadow(6.dp)
        , shape = MaterialTheme.shapes.large
        , elevation = 1.dp
    ) {
        ImageApp(
            "res/role_bg.webp"
            , modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                ImageApp(
                    roleInfo.icon, Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}

/**
 * Adds the delta max to the stored energy, clamps the sum to 0..maxGuesses, stores it and returns
 * it; stored 3 with -1 gives 2, and stored 0 with -1 gives 0. Inside, max( calls kotlin.math.max
 * while the bare max is the Int delta.
 */
fun chanceValue(max:Int=0): Int {
    val current = min(
        max(
            prefs.getInt(
                "guess_chance",
                GuessConfigure.defaultGuesses
            ) + max , 0
        ), GuessConfigure.maxGuesses
    )
    prefs.putInt("guess_chance",current)
    logger.log{"chanceValue TO $current"}
    return current
}

private suspend fun refreshEnergy(
    recoverDuration: Long,
    energyCount: MutableState<Int>,
    recoverText: MutableState<String>
) {
    // Reads and writes preferences on the IO dispatcher.
    withContext(Dispatchers.IO) {
        val lastLoadTime = getEnergyCountAddTime()
        val timeGap = (System.currentTimeMillis() - lastLoadTime)
        logger.log{ "timeGap = $timeGap lastLoadTime=$lastLoadTime"}
        // Counts whole intervals only: a gap of 1,250,000 ms over 600,000 gives 2 points; the
        // stamp is then reset to now, so the next interval counts from this moment.
        val needIncrement = timeGap / recoverDuration
        if (needIncrement > 0) {
            energyCount.value = chanceValue(needIncrement.toInt())
            prefs.putLong("energyCount_add", System.currentTimeMillis())
        }
        // While energy is full, the stamp moves to now on each pass, so the countdown for the next
        // point starts only once energy drops below maxGuesses.
        if (energyCount.value == GuessConfigure.maxGuesses) {
            recoverText.value = "能量全满"
            prefs.putLong("energyCount_add", System.currentTimeMillis())
        } else {
            // The remaining time is recoverDuration minus the time since the stamp: 130,000 ms
            // elapsed leaves 470,000 ms, shown as 7分:50秒.
            recoverText.value =
                "${if (energyCount.value == 0) "能量已耗尽，暂时无法答题！\n" else ""} ${
                    (recoverDuration - (System.currentTimeMillis() - getEnergyCountAddTime())).let {
                        "${(it / 1000 / 60).toInt()}分:${it / 1000 % 60}秒后能量+1"
                    }
                }"
        }
    }
}

/**
 * Public access to the recovery stamp, which is created on first use.
 */
fun getEnergyCountAddTime() = loadEnergyCountAddTime()

/**
 * Suspends until refreshEnergy finishes its IO-dispatcher work; GuessEnergyScreen calls it once
 * per second.
 */
suspend fun refreshEnergyAsync(
    recoverDuration: Long,
    energyCount: MutableState<Int>,
    recoverText: MutableState<String>
) {
    // 刷新能量逻辑
    refreshEnergy(recoverDuration, energyCount, recoverText)
}
