package mandi.transformer.ultraman.ui

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.minSideDp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper
import com.fennotix.wiki.ui.guess.GuessConfigure
import com.lanmetec.component.getJSONArrayOrNull
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.LabelButton
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.animateScale
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.componets.ad.BottomAd
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.dialogs.ModalDialogBox
import com.lanmetec.ui.dialogs.getPreferences
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography
import mandi.transformer.ultraman.R

private val musicAdd: MediaPlayer? by lazy { null }
private val musicSucceed: MediaPlayer? by lazy { null }
private val musicFailed: MediaPlayer? by lazy { null }
private var selectedRole: RoleInfo? = null

@Composable
fun BoxScope.UltramanOrbMergeScreen(
    roleIcon: String = "",
    allRole: List<RoleInfo>,
    onUnlocked: (RoleInfo) -> Unit,
) {
    // This runs on every recomposition, not once per screen entry.
    WikiHelper.updateFavStatus(allRole)
    // The picked cards use plain remember, not rememberSaveable. On a configuration change they
    // are lost while the boolean flags below survive.
    val picked = remember { mutableStateMapOf<String, String>() }
    val answerRole = remember { mutableStateOf<RoleInfo?>(null) }
    val answerState = rememberSaveable { mutableStateOf(false) }
    val selectState = rememberSaveable { mutableStateOf(false) }
    val hintState = rememberSaveable { mutableStateOf(false) }
    // The preference is read only when the state is first created. After that, the saved or
    // restored value wins over later preference changes.
    val hintShowed = rememberSaveable { mutableStateOf(getPreferences().getBoolean(roleIcon, false)) }
    val role = allRole.findRoleByIcon(roleIcon)
    val imagesBlogsState = rememberSaveable { mutableStateOf(false) }

    // On every recomposition these two entries are written back, so for a matching icon they stay
    // picked even after being tapped off. Writing the same key again overwrites rather than
    // duplicates.
    if (roleIcon.contains("orb_oubatm cgxt.webp")) {
        picked["奥特曼"] = "pokedex/img/atm.webp"
        picked["迪迦奥特曼 复合型"] = "pokedex/img/djatm.webp"
    }
    // Only one view renders per pass: images list, then the item picker, then the answer view,
    // then the hint dialog, then the main screen. Each branch returns, so this order decides
    // priority when several flags are true.
    if (imagesBlogsState.value) {
        ImagesList(imagesBlogsState, role)
        return
    }
    EventLogger.instance().log { "UltramanOrbMergeScreen redraw hintShowed=${hintShowed.value}" }

    // Worked numbers: if minSideDp returns 112, imageWidth is 89.6dp, and with a ratio of 0.7 the
    // card height is 160dp.
    val widthDp = minSideDp(0.28f).dp
    val imageWidth = widthDp * 0.8f
    val imageHeight = widthDp / GuessConfigure.ratio

    if (selectState.value) {
        UltramanOrbMergeItemPick(selectState, picked.keys.toList(), allRole) { name, cover ->
            musicAdd?.start()
            // Keys are role names, so picking an already-picked name replaces its cover instead of
            // adding a second card.
            picked[name] = cover
            // The log text is built inside a lambda and passed as one, so the string is only
            // assembled if the logger calls it. Entries are numbered from 1: two picks give main_1
            // and main_2.
            val eventLog: () -> String = {
                var log = "role=$name;role_cover=$cover"
                picked.entries.forEachIndexed { i, v ->
                    log += "; main_${i + 1}=${v.key};main_role_id_${i + 1}=${v.value}"
                }
                log
            }
            EventLogger.instance().log(eventLog)
        }
        return
    }

    if (answerState.value) {
        // A missing role is passed as an empty name.
        RoleHint(answerState, answerRole.value, roleIcon, role?.name ?: "") {
            answerRole.value?.run {
                onUnlocked(this)
            }
        }
        return
    } else if (role != null && hintState.value) {
        ModalDialogBox(hintState) {
            AnimatedView(
                R.raw.img_bg_fading_lines,
                Modifier.fillMaxSize().background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colors.primary, MaterialTheme.colors.background
                        )
                    )
                ),
                0.dp,
                ContentScale.Crop
            )
            Text(
                text = "融合公式已永久解锁！",
                modifier = Modifier.fillMaxWidth().background(AppTheme.colors.background)
                    .padding(top = 12.dp, bottom = 12.dp),
                color = AppTheme.colors.onBackground,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h5
            )
            Column(modifier = Modifier.fillMaxWidth(0.7f).align(Alignment.Center)) {
                UltramanOrbMergeItemContent(
                    Modifier.shadow(3.dp, AppTheme.shapes.large).background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                MaterialTheme.colors.primary, MaterialTheme.colors.background
                            )
                        )
                    ),
                    role,
                    "",
                    AppTheme.typography.h5,
                    AppTheme.typography.subtitle2,
                    remember { mutableStateOf(true) }
                )
                appButton("返回融合界面") {
                    hintState.value = false
                }
            }
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                BottomAd()
            }
        }
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().background(
            brush = Brush.verticalGradient(
                colors = listOf(AppTheme.colors.background, AppTheme.colors.onBackground)
            )
        )
    ) {
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f)
                .padding(top = 6.dp, bottom = 6.dp, start = 6.dp, end = 6.dp)
                .shadow(3.dp, AppTheme.shapes.large)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(MaterialTheme.colors.primary, AppTheme.colors.background)
                    )
                )
        ) {
            AnimatedView(R.raw.img_bg_fading_lines, Modifier.fillMaxSize(), 0.dp, ContentScale.Crop)

            ImageApp(
                modifier = Modifier.fillMaxWidth(0.85f).padding(vertical = 0.dp).align(Alignment.Center)
                    .aspectRatio(0.9f), src = "res/ic_merge_machine.webp", contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.fillMaxSize().padding(top = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // An empty roleIcon shows the placeholder image tinted black. Tapping either image
                // opens the picker.
                val expand = roleIcon.isEmpty()
                val image = if (expand) "pokedex/img/zf.webp" else roleIcon
                Box(modifier = Modifier.clickable { selectState.value = true }.weight(1f)) {
                    ImageApp(
                        image,
                        modifier = Modifier.align(Alignment.Center).aspectRatio(1f),
                        contentScale = ContentScale.FillHeight,
                        tint = if (expand) Color.Black else null
                    )
                }

                // Row of the cards picked so far
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        LazyRow(
                            modifier = Modifier.heightIn(min = imageHeight).wrapContentSize(),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            picked.entries.forEach { entry ->
                                item {
                                    // Tapping a picked card removes it from the selection.
                                    ImageApp(
                                        entry.value,
                                        modifier = Modifier.size(widthDp, imageHeight)
                                            .clickable { picked.remove(entry.key) }
                                    )
                                }
                            }
                        }
                    }
                }
            }
            wrapContent {
                // Merging needs at least two picked cards. Below that the button is grayed and
                // held at a fixed 0.5 scale instead of animating to 0.8.
                val disabled = picked.size < 2
                val modifier = Modifier.align(Alignment.Center)
                val scale = if (picked.size >= 2) animateScale(targetValue = 0.8f) else 0.5f
                ImageApp(
                    "res/btn_merge.png",
                    modifier = modifier.scale(scale).clickable {
                        if (picked.size >= 2) {
                            // The answer is the first role in allRole whose name is not among the
                            // picked keys. It is null when every role name is picked, and then
                            // onUnlocked is never called.
                            answerRole.value = allRole.firstOrNull { it.name !in picked.keys }
                            answerState.value = true
                        }
                    }.size(80.dp),
                    gray = disabled,
                    contentScale = ContentScale.Fit
                )
            }

            // The media chip appears only when the icon resolves to a role with a non-blank name,
            // and that name is the navigation argument.
            val videoKey = role?.name ?: ""
            if (videoKey.isNotBlank()) {
                Row(
                    modifier = Modifier.align(Alignment.TopStart).clip(RoundedCornerShape(bottomEnd = 6.dp))
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
                            )
                        )
                        .clickable { NavHostControllerHolder.navigate("wiki_media_list", videoKey) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Spacer(2)
                    Text(
                        videoKey,
                        modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
                        color = AppTheme.colors.onBackground.copy(alpha = 0.8f),
                        style = AppTheme.typography.caption
                    )
                    Spacer(2)
                    ImageApp("res/ic_play.png", Modifier.size(16.dp))
                    Spacer(2)
                }
            }

            Row(
                modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Bottom,
            ) {
                RoleTextButton(
                    role,
                    "卡册 x ${
                        role?.jsonObject()?.let { getJSONArrayOrNull(it, "imgs") }?.length() ?: 0
                    }"
                ) {
                    imagesBlogsState.value = true
                }
                LabelButton(
                    "插卡",
                    Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 6.dp)
                        .clickable { selectState.value = true },
                    picked.isEmpty(),
                    AppTheme.typography.subtitle1
                )
                RoleTextButton(role, "召唤") {
                    NavHostControllerHolder.navigate("camera_add", roleIcon)
                }
            }

            // Formula button: opens the hint directly once shown or unlocked, otherwise the reward entry
            if (roleIcon.isNotEmpty() && AdConfigure.isAdEnabled()) {
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    if (hintShowed.value || role?.unlockedState()?.value == true) {
                        ImageApp(
                            "res/ic_merge_formula_no_ad.png",
                            Modifier.size(imageWidth).padding(12.dp).clickable { hintState.value = true },
                            contentScale = ContentScale.Fit
                        )
                    } else {
                        RewardLimit(roleIcon, imageWidth, hintState, hintShowed)
                    }
                }
            }
        }
        native("merge")
    }
}
