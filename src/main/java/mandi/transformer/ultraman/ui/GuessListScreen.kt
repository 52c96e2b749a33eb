/*
 * Builds the guess-list screen. All roles, enabled first and then disabled, are shown in a
 * gradient LazyColumn, and an unlock progress counts how many of them are favorited. Two
 * MutableState<Boolean> flags tie the parts together: GuessListProcess sets processState once
 * enough roles are favorited, and while processAlert is true GuessListProcessAlert shows a
 * full-screen overlay. GuessListLockedContent shows a tappable animation that sets processAlert
 * only while processState is false, and the overlay clears processAlert on back press or tap.
 * RareRole, RarePack and ImageList draw single entries or image strips.
 */
package mandi.transformer.ultraman.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.fennotix.wiki.ui.wiki.getComponent
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.trueThen
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.ad.NativeToolBar
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.heightOf
import com.lanmetec.ui.theme.paddingOf
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography
import kotlin.jvm.internal.Ref
import mandi.transformer.ultraman.R

/**
 * Built on first access and then reused, so every getAllBeSuit call returns this same list
 * instance.
 */
private val allBeSuit: ArrayList<String> by lazy {
    getAllBeSuitUrls()
}
/**
 * Number of roles that may stay unfavorited while the unlock still counts as reached;
 * GuessListProcess subtracts it from the role count.
 */
private val rescueCount = 6

@ExperimentalMaterialApi
@ExperimentalFoundationApi
@Composable
fun GuessListScreen(wikiModel: WikiViewModel, columnCount: Int = 4) {
    mL.debug { "GuessListScreen" }
    // Called on every recomposition of this function, not once per visit to the screen.
    wikiModel.display()
    GuessListContent(wikiModel, columnCount)
}

@ExperimentalMaterialApi
@ExperimentalFoundationApi
@Composable
fun GuessListContent(wikiModel: WikiViewModel, columnCount: Int = 4) {
    // Rebuilt on every recomposition: enabled roles first, then disabled ones, so both the column
    // content and the overlay see the roles in that order.
    val all = arrayListOf<RoleInfo>()
    all.addAll(wikiModel.enabledRoles)
    all.addAll(wikiModel.disabledRoles)
    val state = rememberLazyListState()
    mL.debug { "GuessListContent" }
    // processState lives only as long as this composition, while processAlert is held with
    // rememberSaveable and can outlast recreation of the screen.
    val processState = remember { mutableStateOf(false) }
    val processAlert = rememberSaveable {
        GuessListContentProcessAlert()
    }
    NativeToolBar("guessListScreen") {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colors.primary,
                            MaterialTheme.colors.background
                        )
                    )
                ),
            state = state
        ) {
            // Each argument is wrapped in a Ref.ObjectRef holder, and the returned value is
            // invoked at once with this LazyListScope to add the list items.
            GuessListColumnContent(Ref.ObjectRef<ArrayList<RoleInfo>>().apply { element = all }, wikiModel, Ref.ObjectRef<MutableState<Boolean>>().apply { element = processState }, Ref.ObjectRef<MutableState<Boolean>>().apply { element = processAlert }, columnCount)(this)
        }
        // Receives the same list and flags as the column content, so a processAlert set there
        // decides whether this overlay is composed.
        GuessListProcessAlert(all, processState, processAlert)

    }
}

@Composable
internal fun GuessListProcessAlert(
    all: List<RoleInfo>,
    processState: MutableState<Boolean>,
    processAlert: MutableState<Boolean>
) {
    // Nothing is composed while closed, so the BackHandler below is registered only while the
    // overlay is shown.
    if (!processAlert.value) {
        return
    }
    // While the overlay is open, back closes the overlay instead of being handled elsewhere.
    BackHandler {
        processAlert.value = false
    }
    Box(modifier = Modifier.fillMaxSize()) {
        ImageApp("res/jd_role_bg.jpg", Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // A tap anywhere on this column also closes the overlay.
        LazyColumn(
            modifier = Modifier
                .wrapContentHeight()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            AppTheme.colors().background.copy(alpha = 1f),
                            AppTheme.colors().background.copy(alpha = 0.1f)
                        )
                    )
                )
                .clickable { processAlert.value = false },
            verticalArrangement = Arrangement.Center
        ) {
            item {
                GuessListProcessAlertItemContent(processState, processAlert, all)(this)
            }
            item {
                // The text is passed as a literal and shown as is, not looked up as a string
                // resource.
                Text(
                    text = "can_not_be_suit",
                    style = AppTheme.typography().overline.copy(
                        color = AppTheme.colors().onSurface,
                        fontWeight = FontWeight.Medium
                    ),
                    modifier = Modifier
                        .padding(8.dp)
                        .wrapContentHeight()
                        .fillMaxWidth()
                )
            }
            // Shadows the top-level list of the same name; both refer to the one lazily built
            // list.
            val allBeSuit = getAllBeSuit()
            // rows of three entries each
            for(i in 0 until allBeSuit.lastIndex/3 + 1){
                // The row count is lastIndex/3 + 1: with 7 URLs lastIndex is 6, giving rows 0..2,
                // 3..5 and 6. With no URLs lastIndex is -1 and -1/3 truncates to 0, so one empty
                // row is built and then skipped by the isNotEmpty check.
                val rangeOfBeSuit = ArrayList<String>()
                val range = i * 3 until (i * 3 + 3)
                for (idx in range) {
                    // The bounds check lets the last row hold only one or two entries.
                    if (idx <= allBeSuit.lastIndex) {
                        rangeOfBeSuit.add(allBeSuit[idx])
                    }
                }
                if (rangeOfBeSuit.isNotEmpty()) {
                    item {
                        GridItemContent(rangeOfBeSuit)(this)
                    }
                }
            }

            item {
                ImageList(list = listOf("res/ultraman-can-not-as-suit.jpg"))
            }
        }
    }
}

@Composable
internal fun GuessListProcess(
    list: List<RoleInfo>,
    processState: MutableState<Boolean>,
    processAlert: MutableState<Boolean>
) {
    mL.debug { "GuessListProcess" }
    // An empty list returns before processState is written, so its previous value stays.
    if (list.isEmpty()) return
    var count = 0
    list.forEach {
        it.fav.value.trueThen {
            count++
        }
    }
    // Example: 20 roles give a threshold of 14; with 10 favorited the state stays false and the
    // text shows 10/14 with 4 still needed. With fewer than six roles the threshold is negative,
    // so even zero favorites unlock. The state is written during composition, and the locked
    // content reads it to decide whether to show.
    processState.value = count >= list.size - rescueCount
    if (processState.value) {
        // Once unlocked, only this button is shown; tapping it opens the overlay.
        appButton("机动奥特曼(已解锁)") {
            processAlert.value = true
        }
        return
    }
    val color = Color(0xff94f9ff)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "解锁进度$count/${list.size - rescueCount} 还需拯救${list.size - rescueCount - count}位奥特曼",
            color = color,
            style = AppTheme.typography().overline
        )
        // One bar segment per role, each with weight 1f so all share the width equally; favorited
        // roles take the accent color and the rest a dimmed onBackground.
        Row(
            verticalAlignment = Alignment.Top
        ) {
            list.forEach {
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(6.dp)
                        .padding(start = 1.dp)
                        .background(
                            if (it.fav.value) {
                                color
                            } else {
                                AppTheme.colors().onBackground.copy(alpha = 0.6f)
                            }
                        )
                ) {}
            }
        }
    }
}

@Composable
internal fun GuessListLockedContent(
    processState: MutableState<Boolean>,
    progressAlert: MutableState<Boolean>
) {
    // Shown only while locked; once GuessListProcess sets processState, the animation disappears.
    if (processState.value) {
        return
    }
    AnimatedView(
        R.raw.icl,
        modifier = Modifier
            .clickable {
                // This opens the overlay even while locked, because GuessListProcessAlert checks
                // only processAlert.
                progressAlert.value = true
            }
            .fillMaxWidth()
            .height(getCardHeight()),
        0.dp,
        contentScale = ContentScale.Crop
    )
}
/**
 * Computed once on first use and then kept, so later changes to what AppTheme.itemSize returns do
 * not change it.
 */
private val cardHeight by lazy {
    heightOf(AppTheme.itemSize())
}

@JvmName("allBeSuitList")
internal fun getAllBeSuit(): ArrayList<String> {
    return allBeSuit
}

@JvmName("cardHeightDp")
internal fun getCardHeight(): Dp {
    return cardHeight
}

@Composable
fun RareRole(
    roleInfo: RoleInfo,
    height: Dp = heightOf(AppTheme.itemSize())
) {
    mL.debug { "RoleInGrid redraw ${roleInfo.name}" }
    val shape = MaterialTheme.shapes.large
    Card(
        modifier = Modifier.padding(2.dp),
        shape = shape,
        elevation = 2.dp,
    ) {
        // Weights 2 and 8 give the name 20% and the profile 80% of the row width; the row height
        // is clamped to between 30 and 90 dp.
        Row(
            modifier = Modifier.heightIn(min = 30.dp, max = 90.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .weight(2f)
                    .fillMaxHeight()
                    .background(AppTheme.colors().primary.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = roleInfo.name,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.subtitle1,
                    textAlign = TextAlign.Center
                )
            }
            Box(
                modifier = Modifier
                    .weight(8f)
                    .fillMaxHeight()
                    .background(AppTheme.colors().primary.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = roleInfo.htmlProfile,
                    modifier = Modifier.padding(paddingOf(AppTheme.spaceSize())),
                    style = MaterialTheme.typography.subtitle2,
                )
            }
        }
    }
}

@Composable
fun RarePack(
    roleInfo: RoleInfo,
    height: Dp = heightOf(AppTheme.itemSize())
) {
    mL.debug { "RoleInGrid redraw ${roleInfo.name}" }
    val json = roleInfo.json
    // keys and weights are parallel lists read by the same index, so both must keep the same
    // length and order.
    val keys = arrayListOf("name", "p", "d","pack","c")
    // The weights sum to 4.7, so the name column gets about 15% of the row and each other column
    // about 21%.
    val weights = arrayListOf(
        0.7f,
        1f,
        1f,
        1f,
        1f
    )
    Box(
        modifier = Modifier
            .padding(start = 2.dp, end = 2.dp, bottom = 6.dp)
            .shadow(3.dp, shape = AppTheme.shapes().large)
            .background(
                AppTheme.colors().background.copy(alpha = 0.8f)
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(
                    min = 42.dp,
                    max = 90.dp
                )
                .clickable {
                    // The tap is handled by RarePackEmptyAction, which receives no role data.
                    RarePackEmptyAction()
                }
                .padding(start = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (idx in keys.indices) {
                // Each key is read from the role's json with getStringOrEmpty, and the result is
                // shown in that key's weighted column.
                val s = json.getStringOrEmpty(keys[idx])
                Text(
                    text = s,
                    modifier = Modifier.weight(weights[idx]),
                    style = AppTheme.typography().caption,
                    color = AppTheme.colors().onPrimary.copy(alpha = 0.9f)
                )
            }
        }
    }
}

/** The images one under another, each as wide as the list. */
@Composable
internal fun ImageList(list: List<String>) {
    // All images are composed inside the caller's single lazy item, so none of them is loaded or
    // dropped on its own as the list scrolls.
    list.forEach { ImageApp(it, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth) }
}
