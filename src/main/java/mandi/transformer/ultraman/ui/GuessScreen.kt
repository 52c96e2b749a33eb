/*
 * Runs a name-guessing game over a list of Role entries. WikiGuessScreen shows one role's image
 * and four name buttons: three roles drawn at random from the list plus the right one. A correct
 * pick is reported through onRight and the pass dialog. Each wrong pick spends one energy, which
 * is kept in the key-value store under "guess_chance" and changed only through chanceValue.
 * energyCountScreen checks once a second and grants one energy per ten minutes since the time
 * stored under "energyCount_add". At zero energy the buttons give way to rewardDlg, and every
 * counter and dialog redraws from the same energyCount state.
 */
package mandi.transformer.ultraman.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.Role
import com.lanmetec.component.IAdMgr
import com.lanmetec.component.loadReward
import com.lanmetec.component.preloadCP
import com.lanmetec.component.showGapCp
import com.lanmetec.component.KoinTools
import com.lanmetec.component.forIndex
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.dialogs.message
import com.lanmetec.ui.theme.C
import com.lanmetec.ui.theme.MT
import com.lanmetec.ui.theme.S
import com.lanmetec.ui.theme.T
import com.fennotix.domain.util.KeyValueStore
import mandi.transformer.ultraman.R
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds both persisted values of the game: the energy count and the time of its last refill.
 */
val pm: KeyValueStore by KoinTools.injectPreferencesMgr()
val ad: IAdMgr by KoinTools.injectAd()
/**
 * A player with no stored count starts with INIT_ENERGY_COUNT. Because both values are 3, a new
 * player starts full.
 */
val INIT_ENERGY_COUNT = 3
val MAX_ENERGY_COUNT = 3
val hostQuestion = "想成为我的人间体？"
val sayMyName = "那就说出我的名字吧！"
val startChallenge = "开始挑战"
val pickMyName = "想成为我的人间体？\n那就选中我的名字吧！"
/**
 * Reads the stored count, adds value, clamps the result to 0..MAX_ENERGY_COUNT and writes it back.
 * For example, stored 1 with value -1 gives 0, and stored 3 with value 2 gives 3. Calling it with
 * the default 0 only reads the count and stores the clamped value.
 */
fun chanceValue(value: Int = 0): Int {
    val r = Math.min(Math.max(pm.getInt("guess_chance", INIT_ENERGY_COUNT) + value, 0), MAX_ENERGY_COUNT)
    pm.putInt("guess_chance", r)
    return r
}

/**
 * Returns the reference time for the next refill. On the first call, when nothing is stored, it
 * records the current time and returns that.
 */
private fun energyCountAddTime(): Long {
    var r = pm.getLong("energyCount_add", -1)
    if (r < 0) {
        r = System.currentTimeMillis()
        pm.putLong("energyCount_add", r)
        mL.d { "energyCount_add init" }
    }
    return r
}

/**
 * Draws a card whose width is the height divided by 1.4. For example, 280.dp high gives 200.dp
 * wide. The background image fills the card and the role icon is drawn over it at the full card
 * height.
 */
@Composable
fun WikiImage(roleInfo: Role, height: Dp) {
    Card(
        Modifier
            .padding(1.dp)
            .height(height)
            .shadow(6.dp)
            .width(height / 1.4f),
        shape = MaterialTheme.shapes.large, elevation = 1.dp
    ) {
        ImageApp("img/role_bg.webp", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        Column(
            Modifier.fillMaxSize(),
            Arrangement.Top,
            Alignment.Start
        ) {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                ImageApp(
                    roleInfo.icon, Modifier
                        .fillMaxWidth()
                        .height(height)
                        .align(Alignment.Center), contentScale = ContentScale.FillHeight
                )
            }

        }
    }
}

@Composable
fun WikiGuessStep(role: Role, timer: Timer, mutableState: MutableState<Int>) {
    // past the last hint step the hint timer is no longer needed
    if (mutableState.value > 4) timer.cancel()
    Column {
        mutableState.value.forIndex { }
    }
}

/**
 * Shows the question for the role named in roleName, or nothing when that name is empty or not
 * found in roleList. The back handler clears the name, so the next recomposition returns early and
 * the screen disappears.
 */
@Composable
fun WikiGuessScreen(
    roleName: MutableState<String>,
    roleList: List<Role>,
    onRight: () -> Unit,
    onClose: () -> Unit
) {
    mL.d { "WikiGuessScreen redraw ${roleName.value}" }
    if (roleName.value.isEmpty()) return
    ad.preloadCP()
    var roleInfo: Role? = null
    if (roleName.value.isNotEmpty()) {
        BackHandler { roleName.value = "" }
        // If several roles share the name, the last match wins, because forEach keeps overwriting
        // roleInfo.
        roleList.forEach { if (it.name == roleName.value) roleInfo = it }
    }
    if (roleInfo == null) return

    val showAlertPassed = remember {
        mutableStateOf(false)
    }
    val showAlertWrong = remember {
        mutableStateOf(false)
    }
    val alertWrongStr = remember {
        mutableStateOf("")
    }
    // The stored count is read once, when the screen enters composition. After that, the buttons,
    // the dialogs and the counter write their changes back into this state.
    val energyCount = remember {
        mutableStateOf(chanceValue())
    }
    // The empty clickable takes every tap on the full-screen column, so taps do not reach what
    // lies underneath it.
    Column(
        modifier = Modifier
            .clickable { }
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        energyCountScreen(energyCount)
        Box(Modifier
            .fillMaxWidth()
            .weight(1f), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                WikiImage(roleInfo!!, CardHeightDp() * 2)
                Text(
                    pickMyName,
                    modifier = Modifier.fillMaxWidth(),
                    color = MT.C().onBackground,
                    textAlign = TextAlign.Center,
                    style = MT.T().h5
                )
            }
        }
        // three wrong names plus the right one at a random position, drawn once per role so they
        // keep their places when the screen recomposes
        val answers = remember(roleInfo) {
            val list = ArrayList(roleList)
            val answers = ArrayList<Role>()
            // roleList needs at least three roles whose name differs from the right one. Each pick
            // is removed from the copy, so the three wrong names are different entries.
            while (answers.size != 3) {
                val r = list.random()
                if (r.name == roleInfo!!.name) continue
                answers.add(r)
                list.remove(r)
            }
            val right = (0..2).toList().random()

            // Inserting at index 0, 1 or 2 shifts the later wrong answers up, so the right role
            // lands in one of the first three of the four slots.
            answers.add(right, roleInfo!!)
            answers
        }
        // With no energy left, the answer buttons are replaced by the refill card, so no pick can
        // be made until energy returns.
        if (energyCount.value != 0) {
            // With four answers this gives 4 / 2 + 1 = 3 rows. Rows 0 and 1 take indices 0–1 and
            // 2–3. Row 2 would take indices 4–5, which are out of range, so its list stays empty
            // and nothing is drawn for it.
            val step = answers.size / 2 + 1
            repeat(step) { row ->
                val items = ArrayList<Role>()
                (row * 2 until (row + 1) * 2).forEach { index ->
                    if (index < answers.size) {
                        items.add(answers[index])
                    }
                }
                if (items.isNotEmpty()) {
                    RowSplit(2) { index ->
                        items.getOrNull(index)?.let { item ->
                            val s = MT.S().large
                            OutlinedButton(
                                onClick = {
                                    if (item.name == roleInfo!!.name) {
                                        showAlertPassed.value = true
                                        onRight()
                                    } else {
                                        energyCount.value = chanceValue(-1)
                                        alertWrongStr.value = item.name
                                        showAlertWrong.value = true
                                    }
                                }, modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(2.dp)
                                    .height(48.dp), shape = s
                            ) {
                                Row(
                                    modifier = Modifier.padding(4.dp), verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.SpaceAround
                                ) {
                                    ImageApp(
                                        item.icon, modifier = Modifier
                                            .size(24.dp)
                                            .clip(CircleShape)
                                            .border(1.dp, Color.White, CircleShape)
                                    )
                                    Spacer(Modifier.padding(8.dp))
                                    Text(item.name)
                                }
                            }
                        }
                    }
                }
            }
        } else {
            rewardDlg(energyCount)
        }
        Spacer(Modifier.height(2.dp))
        banner()
    }

    val isReward = remember { mutableStateOf(true) }
    // Both dialogs are driven by this screen's state. The wrong-answer dialog gets the same
    // energyCount, so its counter shows the reduced value right away.
    alertPassed(roleInfo!!, showAlertPassed, onClose)
    alertWrong(alertWrongStr, energyCount, showAlertWrong)
}

/**
 * Counts timer ticks in index, starting from 0. The count lives only while the hint stays in the
 * composition.
 */
@Composable
fun WikiGuessHint(role: Role) {
    val index = remember {
        mutableStateOf(0)
    }
    // The first tick fires immediately, then one every 2000 ms. The increment is posted to the
    // main thread because TimerTask runs on the timer's own thread. The timer starts once and is
    // cancelled when the hint leaves the composition.
    DisposableEffect(Unit) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                GlobalScope.launch(Dispatchers.Main) {
                    index.value = index.value + 1
                }
            }
        }, 0L, 2000L)
        onDispose { timer.cancel() }
    }
}

/**
 * Shows the success dialog with the reward animation, the role's card and a button that ends the
 * round through onClose.
 */
@Composable
fun alertPassed(role: Role, v: MutableState<Boolean>, onClose: () -> Unit) {
    message(v, {
        AnimatedView(R.raw.lottie_reward, Modifier.fillMaxSize(), 0.dp, ContentScale.Crop)
        Column(
            Modifier.fillMaxSize(),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(MT.C().background.copy(0.6f)), horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top) {
                Text(
                    "恭喜您成为《${role.name}》的人间体",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(2.dp),
                    color = MT.C().onBackground,
                    textAlign = TextAlign.Center,
                    style = MT.T().subtitle2
                )
            }
            Spacer(Modifier.weight(1f))
            WikiImage(role, CardHeightDp() * 2)
            GuessButton("收下《${role.name}》") {
                onClose()
            }
            native("wikiGuess")
        }
    }) {
        // This trailing lambda calls onClose and then asks for the gap ad. The button inside the
        // dialog calls only onClose.
        onClose()
        ad.showGapCp("收下", 5) { }
    }
}

/**
 * The text takes all the row width beside the optional icon, so it stays centred in that space and
 * is cut to one line. The icon is drawn only when iconSrc is not null.
 */
@Composable
fun GuessButton(msg: String, iconSrc: Any? = null, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp), contentAlignment = Alignment.TopStart
    ) {
        Button(onClick = onClick, shape = MT.S().large) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(
                    msg,
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = 8.dp, bottom = 8.dp),
                    color = MT.C().onBackground,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = MT.T().subtitle1
                )
                if (iconSrc != null) {
                    ImageApp(
                        iconSrc, modifier = Modifier.height(32.dp), color = MT.C().onBackground, contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

@Composable
fun GuessOutlinedButton(msg: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp), contentAlignment = Alignment.TopStart
    ) {
        OutlinedButton(onClick = onClick, shape = MT.S().large) {
            Text(
                msg,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                textAlign = TextAlign.Center,
                style = MT.T().h6
            )
        }
    }
}

/**
 * Shows the out-of-energy card: its own countdown, plus a button that shows a reward ad once one
 * has loaded.
 */
@Composable
fun rewardDlg(energyCount: MutableState<Int>) {
    val adState = remember {
        mutableStateOf("")
    }
    val buttonStr = remember {
        mutableStateOf("请耐心等待^_^")
    }
    // The click handler compares buttonStr against this exact text, so it must match what the load
    // callback writes.
    val rewardStr = "立即补充能量！（需看完广告）"
    Card(Modifier.padding(10.dp)) {
        Column(
            modifier = Modifier
                .heightIn(48.dp, 196.dp)
                .background(MT.C().background.copy(0.6f))
                .border(2.dp, MT.C().onBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (adState.value.isNotEmpty()) Text(
                adState.value, modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp), textAlign = TextAlign.Center
            )
            energyCountScreen(energyCount)
            val type = "answer"
            // Until the load callback runs, the button shows the waiting text and clicks on it do
            // nothing.
            ad.loadReward(type) { buttonStr.value = rewardStr }
            if (buttonStr.value.isNotEmpty())
                GuessOutlinedButton(buttonStr.value) {
                    // Only the refill prompt shows the reward ad; a watched ad adds one energy,
                    // clamped at MAX_ENERGY_COUNT.
                    if (buttonStr.value == rewardStr) ad.rewardAd.show(type) {
                        if (it) {
                            energyCount.value = chanceValue(1)
                            adState.value = ""
                        }
                    }
                }
        }
    }
}

/**
 * Shows the wrong answer's name above the energy counter. Both the return button and the dismiss
 * lambda close the dialog by setting dlgState to false.
 */
@Composable
fun alertWrong(title: MutableState<String>, energyCount: MutableState<Int>, dlgState: MutableState<Boolean>) {
    message(dlgState, {
        Column(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colors.primary,
                            MaterialTheme.colors.background
                        )
                    )
                ),
            Arrangement.Top,
            Alignment.Start
        ) {
            LazyColumn(
                Modifier.weight(1f).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    Text(
                        title.value, modifier = Modifier
                            .fillMaxWidth()
                            .padding(10.dp), textAlign = TextAlign.Center
                    )
                }
                item { energyCountScreen(energyCount) }
            }
            GuessButton("返回游戏") { dlgState.value = false }
        }
    }, { dlgState.value = false })
}

/**
 * Draws one dot per energy slot, filled for each index below energyCount.value, followed by the
 * refill countdown text. The duration is 10 * 60 * 1000 = 600000 ms, one energy per ten minutes.
 */
@Composable
fun energyCountScreen(energyCount: MutableState<Int>) {
    val duration = 10 * 60 * 1000L
    val addText = remember {
        mutableStateOf("")
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MT.C().background.copy(0.8f)), contentAlignment = Alignment.TopStart
    ) {
        LazyRow(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            MAX_ENERGY_COUNT.forIndex { index ->
                item { Text(if (index < energyCount.value) "●" else "○") }
            }
            item { Spacer(Modifier.width(10.dp)) }
            item { Text(addText.value) }

        }
        // Keyed on Unit, the loop starts once per counter instance and stops at a delay when the
        // counter leaves the composition. Several counters can poll at once: the screen, the
        // refill card and the wrong-answer dialog. They share the stored refill time.
        LaunchedEffect(key1 = Unit, block = {
            while (true) {
                energyCountTask(duration, energyCount, addText)
                delay(1000)
            }
        })
    }

}

/**
 * Adds the energy earned since the stored refill time, then moves that time forward and sets the
 * countdown text. It runs on the main thread because it writes Compose state.
 */
private suspend fun energyCountTask(
    duration: Long,
    energyCount: MutableState<Int>,
    addText: MutableState<String>
) {
    withContext(Dispatchers.Main) {
        val energyCountAddTime = energyCountAddTime()
        val ticks = System.currentTimeMillis() - energyCountAddTime
        mL.d { "$ticks: $energyCountAddTime ${System.currentTimeMillis()}" }
        // Whole periods elapsed. For example, 25 minutes gives 1500000 / 600000 = 2, so two
        // energies are added. The reference time is then reset to now, so the leftover five
        // minutes are not carried over.
        val count = ticks / duration
        if (count > 0) {
            energyCount.value = chanceValue(count.toInt())
            pm.putLong("energyCount_add", System.currentTimeMillis())
        }
        // While the count is full, the reference time keeps moving to now. The ten-minute
        // countdown therefore starts from the moment energy is first spent.
        if (energyCount.value == MAX_ENERGY_COUNT) {
            addText.value = "MAX"
            pm.putLong("energyCount_add", System.currentTimeMillis())
        } else {
            val full = if (energyCount.value == 0) "能量已耗尽! \n" else ""
            // The refill time is read again here because the step above may have just reset it.
            val tick = System.currentTimeMillis() - energyCountAddTime()
            val du = duration - tick
            val sec = du / 1000
            // For example, 200 s after the refill time, du = 400000 ms, so sec is 400 and the text
            // reads 6分:40秒.
            addText.value = "$full ${(sec / 60).toInt()}分:${sec % (60)}秒后能量+1"
        }
    }
}
