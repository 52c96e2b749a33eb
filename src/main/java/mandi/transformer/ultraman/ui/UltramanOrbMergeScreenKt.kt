/*
 * Builds the orb merge flow: a picker lists every role's child entries that have not been picked
 * yet, findMatchingRole finds the role whose children match the picked set, and AnswerAlert shows
 * the result, plays a sound, unlocks the role by setting its fav state and calls
 * AdConfigure.showCp. A hint screen and the reward gate share the file-level roleList, which
 * fillRoleList loads from a JSON asset, and selectedRole. RewardLimit counts down a cooldown read
 * from ad config against a timestamp kept in preferences. When the countdown reaches zero it
 * offers a rewarded ad whose payout restarts the cooldown and stores the role's icon as unlocked.
 */
package mandi.transformer.ultraman.ui

import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.componets.appButton
import kotlin.jvm.internal.Ref
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.mApp
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.matchesFilter
import com.lanmetec.ui.dialogs.getPreferences
import com.lanmetec.ui.dialogs.preferences
import com.fennotix.wiki.ui.wiki.getComponent
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.ui.componets.SpacerFix
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.LoadingHint
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.componets.ad.BannerToolBar
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.componets.ad.bannerManager
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.dialogs.alertMessage
import com.lanmetec.ui.shop.shopNativeRow
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography
import kotlin.math.max
import kotlin.random.Random
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject


    /**
     * Image sized to 20% of the available height with a 1:1 aspect ratio, drawn over a white
     * background at 80% opacity.
     */
    val mergeIconItem : @Composable LazyItemScope.() -> Unit = @Composable {
        ImageApp(
            "res/ic_merge.png",
            modifier = Modifier.fillMaxHeight(.2f).aspectRatio(1f).background(Color.White.copy(alpha = 0.8f)),
        )
    }

    // Shop row searching for one randomly picked keyword
    val shopRowItem : @Composable LazyItemScope.() -> Unit = @Composable {
        // The keyword is chosen again on each composition of this item, so one of the three
        // strings is sent each time; 3 is passed to shopNativeRow as given.
        shopNativeRow(listOf("奥特曼", "奥特曼 玩具", "奥特曼 卡片").random(Random), 3)
    }

    val bottomSpacerItem : @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(260)
    }

/**
 * Shared by UltramanHintScreen, which sets it to a random role on each composition, and by the
 * reward callback in RewardLimit, which sets it to the role found for the unlocked icon.
 */
private var selectedRole: RoleInfo? = null

/**
 * Filled only by fillRoleList and searched through findRoleByIcon; it is mutable and lives for the
 * whole process, so entries added once stay for later callers.
 */
internal val roleList = ArrayList<RoleInfo>()

/**
 * Returns the first role, in allRole order, whose child count equals the number of picked entries
 * and whose every child name is a key of picked. Example: picked {A, B} matches a role with
 * children [A, B] but skips one with [A, B, C] on size. Returns null when no role fits.
 */
fun findMatchingRole(
    picked: SnapshotStateMap<String, String>,
    allRole: List<RoleInfo>
): RoleInfo? {
    allRole.forEach { role ->
        role.json.collectJSONArray<JSONObject>("childs").let childs@{
            // A size mismatch ends only this role's let block, so the loop moves on to the next
            // role.
            if (it.size != picked.size) return@childs
            if (it.all { gene ->
                    picked.containsKey((gene as JSONObject).getStringOrEmpty("name"))
                }) return role
        }
    }
    // Reached on an empty allRole list or when no role matches.
    return null
}

/**
 * The three players are built on first access; each is null when loading its asset threw, so
 * callers use ?.start().
 */
val mMusicAdd by lazy { mergeSound("music/merge_orb.ogg") }

val mMusicSucceed by lazy { mergeSound("music/merge_success.ogg") }

val mMusicFailed by lazy { mergeSound("music/merge_failed.ogg") }

/**
 * runCatching turns any exception thrown while building or loading the player into null instead of
 * a crash.
 */
private fun mergeSound(path: String) = runCatching { AssetMediaPlayer().apply { loadAssets(path, false) } }.getOrNull()

//融合完成后显示的结果
@Composable
fun BoxScope.AnswerAlert(
    answerState: MutableState<Boolean>,
    answerRole: RoleInfo?,
    inRoleIcon: String,
    inRoleName: String,
    onGet: () -> Unit,
) {
    // When the dialog is hidden nothing is composed, so the event, sounds and ads below run only
    // while answerState is true.
    if (!answerState.value) return

    // Called from the composable body, so it fires on every composition pass while the dialog is
    // shown; succeed is true only when a role was matched.
    mAnalysis.onEvent(
        "merge_result",
        "$inRoleName succeed=${answerRole != null}"
    )

    // Back dismisses the dialog the same way the success button does: it unlocks the role and
    // calls onGet when the role is non-null, then requests an ad.
    BackHandler {
        answerState.value = false
        onAnswered(answerRole, answerState, onGet)
    }

    Box(
        modifier = Modifier
            .wrapContentHeight()
            .shadow(
                elevation = 3.dp,
                shape = AppTheme.shapes.large
            )
            .align(Alignment.Center)
            .background(
                Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background
                    )
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        // The animated backdrop is shown only on success and fills the box behind the column.
        if (answerRole != null) {
            // success animation behind the result
            AnimatedView(2131623942, Modifier.fillMaxSize(), 0.dp, ContentScale.Crop)
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (answerRole != null) {
                // Started from the composable body, so the success player's start is called again
                // on each recomposition of this branch.
                mMusicSucceed?.start()

                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    val roleModifier = Modifier
                        .shadow(
                            elevation = 3.dp,
                            shape = AppTheme.shapes.large
                        )
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    MaterialTheme.colors.primary,
                                    MaterialTheme.colors.background
                                )
                            )
                        )
                    // Remembered so the item content keeps the same visibility state across
                    // recompositions.
                    val visible = remember { mutableStateOf(true) }
                    UltramanOrbMergeItemContent(
                        roleModifier,
                        answerRole,
                        "",
                        AppTheme.typography.h5,
                        AppTheme.typography.subtitle2,
                        visible
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp)
                        .background(AppTheme.colors.background)
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(AppTheme.colors.background.copy(alpha = 0.3f)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // the merged role differs from the one that was guessed
                    if (answerRole.icon != inRoleIcon) {
                        6.SpacerFix()

                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The guessed role's image is drawn only when an icon path was given;
                            // the hint text also switches on the same check.
                            if (inRoleIcon.isNotBlank())
                                ImageApp(
                                    inRoleIcon,
                                    Modifier.size(80.dp),
                                    contentScale = ContentScale.FillHeight
                                )

                            // One message includes inRoleName when an icon was given, and a
                            // shorter fixed message is used otherwise.
                            AnswerAlertHint(
                                if (inRoleIcon.isNotBlank())
                                    "\u6211\u7684\u5929! \u60a8\u8ba4\u9519\u4eba\u5566  \uffe3\u25a1\uffe3\uff5c\uff5c\n\u6211\u662f\uff1a" +
                                            inRoleName +
                                            "\n\u867d\u7136\u5982\u6b64\uff0c\u60a8\u8fd8\u662f\u878d\u5408\u6210\u529f\u4e86\uff01"
                                else
                                    "\u878d\u5408\u6210\u529f"
                            )
                        }
                    }

                    6.SpacerFix()

                    Row {
                        // The button label puts the merged role's name inside the fixed text and
                        // lets it wrap to two lines; scaleAnimate drives a scale effect on it.
                        appButton(
                            text = "\u606d\u559c\u60a8\u83b7\u5f97\n\u2605" + answerRole.name + "\u2605",
                            modifier = Modifier.scale(scaleAnimate()),
                            maxLines = 2,
                        ) {
                            // onAnswered sets the state to false again; setting it here first
                            // hides the dialog before the callback and ad run.
                            answerState.value = false
                            onAnswered(answerRole, answerState, onGet)
                        }
                    }

                    12.SpacerFix()
                }

                banner()
            } else {
                // Failure path: no role is unlocked and onGet is never called.
                mMusicFailed?.start()

                native("AnswerAlert")

                6.SpacerFix()

                ImageApp(
                    "res/ic_fail.gif",
                    Modifier
                        .width(200.dp)
                        .height(200.dp)
                        .weight(1f)
                        .aspectRatio(1f),
                    gif = true,
                    contentScale = ContentScale.FillWidth
                )

                6.SpacerFix()

                AnswerAlertHint("\u878d\u5408\u5931\u8d25\uff01")
                // Retrying only closes the dialog after requesting an ad keyed "onErrorAnswered";
                // it does not go through onAnswered, so nothing is unlocked.
                appButton(text = "\u91cd\u65b0\u878d\u5408") {
                    AdConfigure.showCp("onErrorAnswered", 2) { }
                    answerState.value = false
                }

                banner()
            }
        }
    }
}

/**
 * Returns the first role whose icon string equals roleIcon exactly, or null for an empty list or
 * no match.
 */
fun List<RoleInfo>.findRoleByIcon(roleIcon: String): RoleInfo? {
    forEachIndexed { _, role ->
        if (role.icon == roleIcon) {
            return role
        }
    }
    return null
}

/**
 * Returns (favourites, all matches): both lists hold only roles that pass matchesFilter, and a
 * favourite role appears in both, in the same order as the input.
 */
fun filterRolesByInfo(
    roles: ArrayList<RoleInfo>,
    filterInfo: FilterInfo
): Pair<ArrayList<RoleInfo>, ArrayList<RoleInfo>> {
    val fav = arrayListOf<RoleInfo>()
    val filteredList = arrayListOf<RoleInfo>()
    roles.forEach { roleInfo ->
        if (roleInfo.matchesFilter(filterInfo)) {
            if (roleInfo.fav.value) fav.add(roleInfo)
            filteredList.add(roleInfo)
        }
    }
    return Pair(fav, filteredList)
}


/**
 * Shared exit for a finished merge: sets the role's fav state to true, which unlocks it for
 * ButtonNeedUnlock, closes the dialog, calls onGet only for a non-null role and always ends by
 * requesting an ad keyed "onAnswered".
 */
private fun onAnswered(
    role: RoleInfo?,
    state: MutableState<Boolean>,
    onGet: () -> Unit
) {
    // With a null role both steps are no-ops, so a failed result can pass through without
    // unlocking anything.
    val fav = role?.fav
    fav?.value = true
    state.value = false
    if (role != null) {
        onGet()
    }

    AdConfigure.instance.showCp("onAnswered", 5) {
    }
}


/**
 * Hint text in the onPrimary colour, sized to its content with 2dp padding.
 */
@Composable
fun AnswerAlertHint(
    text: String
) {
    val modifier = Modifier
        .wrapContentSize()
        .padding(2.dp)
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.onPrimary,
        textAlign = TextAlign.Start,
        style = AppTheme.typography.subtitle1,
    )
}

/**
 * Draws nothing for a null role. Otherwise it shows a weighted, tappable label that forwards to
 * onRoleClick only when the role's fav state is true, and a toast when it is not.
 */
@Composable
fun RowScope.ButtonNeedUnlock(
    role: RoleInfo?,
    text: String,
    onRoleClick: (RoleInfo) -> Unit
) {
    if (role != null) {
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colors.primary,
                                MaterialTheme.colors.background
                            )
                        )
                    )
                    .fillMaxWidth()
                    .padding(6.dp)
                    .clickable {
                        // fav is read when the tap happens, so a role unlocked after composition
                        // works without recomposing.
                        if (role.fav.value) {
                            onRoleClick(role)
                        } else {
                            android.widget.Toast.makeText(
                                mApp,
                                "融合成功后才能使用该功能",
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                textAlign = TextAlign.Center,
                color = AppTheme.colors.onSurface
            )
            // Reading fav during composition means the top-end badge disappears on recomposition
            // once the role is unlocked.
            if (!role.fav.value) {
                Text(
                    text = "未解锁",
                    modifier = Modifier
                        .background(
                            AppTheme.colors.background.copy(alpha = 0.8f),
                            RoundedCornerShape(bottomStart = 6.dp)
                        ).wrapContentSize()
                        .align(Alignment.TopEnd),
                    color = AppTheme.colors.onBackground.copy(alpha = 0.8f),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.overline
                )
            }
        }
    }
}

/**
 * Wraps a lazy column in BannerToolBar with the "orb_merge" key; the list items come from
 * MergeListLazyContent, built from all, filter and columnCount.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun MergeListContent(
    all: List<RoleInfo>,
    filter: FilterInfo,
    columnCount: Int = 3,
    onRoleClick: (RoleInfo) -> Unit
) {
    // Remembered so the scroll position survives recomposition.
    val lazyListState: LazyListState = rememberLazyListState()

    BannerToolBar("orb_merge") {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))),
            state = lazyListState,
            content = MergeListLazyContent(all, filter, columnCount, onRoleClick)
        )
    }

}


@Composable
fun RewardLimit(roleIcon: String, width: Dp, hintState: MutableState<Boolean>, hintShowed: MutableState<Boolean>) {
    // The config value is turned from minutes into milliseconds: a value of 30 gives 30 * 60 *
    // 1000 = 1,800,000 ms.
    val GAP_REWARD = AdConfigure.run {
        rewardCoolDownKey.getIntConfig() * 60 * 1000L
    }
    // Seeded with the remaining time so the first frame already shows the right branch, before the
    // loop's first tick.
    var timeToWait = remember {
        mutableStateOf(remainingHintUnlockTime(GAP_REWARD))
    }
    // Keyed on Unit, so one loop runs for as long as this composable stays in composition,
    // refreshing the countdown about once a second.
    LaunchedEffect(Unit) {
        while (true) {
            timeToWait.launchRewardLimitTask(GAP_REWARD)
            delay(1000)
        }
    }
    // remainingHintUnlockTime never goes below zero, so this branch is taken exactly when the
    // cooldown has run out.
    if (timeToWait.value < 1) {
        var adLoaded = remember {
            mutableStateOf(false)
        }
        // A load is requested on each composition of this branch; the callback copies isLoaded
        // into state so the UI switches once the ad is ready.
        bannerManager.rewardAd.load("查看融合公式") {
            adLoaded.value = bannerManager.rewardAd.isLoaded
        }
        if (adLoaded.value) {
            // roleList has to be filled before the lookup, otherwise findRoleByIcon sees an empty
            // list and returns null.
            fillRoleList()
            val role = roleList.findRoleByIcon(roleIcon)
            var showReward = remember {
                mutableStateOf(false)
            }
            // With a null role the message and image are built from a null name and a null icon.
            val message = "认真看完视频广告\n即可[永久解锁]\n${role?.name} 的融合公式"
            val image = role?.icon
            // Remembered per hintState, hintShowed and roleIcon, so a new icon rebuilds the action
            // with the right key.
            val clickAction = remember(hintState, hintShowed, roleIcon) {
                {
                    AdConfigure.showReward("查看融合公式") {
                        hintUnlocked()
                        // The role is looked up again when the reward pays out, and only then is
                        // it stored in selectedRole. Its formula stays unlocked from now on.
                        selectedRole = roleList.findRoleByIcon(roleIcon)
                        // The unlock flag is stored under the icon path itself, one key per role.
                        preferences.putBoolean(roleIcon, true)
                        hintShowed.value = true
                        hintState.value = true
                    }
                }
            }
            // The dialog opens while showReward is true, and its button runs clickAction.
            alertMessage(showReward, message, image, "查看广告", clickAction)
            wrapContent {
                ImageApp(
                    data = "res/ic_merge_formula.png",
                    modifier = Modifier.size(width).alpha(scaleAnimate(to = 0.2f)).padding(12.dp).clickable {
                        // A tap first clears hintState and opens the ad dialog; hintShowed and
                        // hintState turn true only after the reward callback.
                        hintState.value = false
                        showReward.value = true
                    },
                    contentScale = ContentScale.Fit,
                )
            }
        } else {
            // Shown while the cooldown is over but no rewarded ad has loaded yet.
            LoadingHint(
                Modifier.size(width)
            )
        }
    } else {
        Box(
            modifier = Modifier.clip(CircleShape).size(width).background(AppTheme.colors.background.copy(alpha = 0.6f)),
            contentAlignment = Alignment.Center
        ) {
            ImageApp(
                data = "res/ic_merge_formula.png",
                modifier = Modifier.size(width).padding(12.dp),
                contentScale = ContentScale.Fit,
                gray = true,
            )
            // Whole minutes and leftover seconds are built from the milliseconds left: 125,000 ms
            // gives 2 minutes and 125 % 60 = 5 seconds. Seconds are not zero-padded.
            val formatTime = buildString {
                append("冷却中\n")
                val minute = (timeToWait.value / 1000 / 60).toInt()
                append("${minute}分:")
                val seconds = timeToWait.value / 1000 % 60
                append("${seconds}秒")
            }
            Text(
                text = formatTime,
                modifier = Modifier.fillMaxWidth().background(AppTheme.colors.background.copy(alpha = 0.8f)),
                color = AppTheme.colors.onBackground.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.overline,
            )
        }
    }
}

/** Sets the time left until the next formula can be unlocked by a reward. */
private fun MutableState<Long>.launchRewardLimitTask(gapReward: Long) {
    // Recomputed from the stored timestamp each time, so the countdown stays correct after the
    // screen is recreated.
    value = remainingHintUnlockTime(gapReward)
}

private fun hintUnlocked() {
    // Storing the current time restarts the cooldown that remainingHintUnlockTime measures.
    preferences.putLong("hintUnlocked_time", System.currentTimeMillis())
    EventLogger.getInstance().log { }
}


// Milliseconds left until the hint unlocks again, never below zero.
private fun remainingHintUnlockTime(hintUnlocked_acquired_gap: Long): Long {
    EventLogger.getInstance().log { "hintUnlockedGap" }
    // With no stored time the default 0 makes diff roughly the whole epoch time, so the result is
    // 0 and the first unlock needs no wait.
    val last = getPreferences().getLong("hintUnlocked_time", 0L)
    val diff = System.currentTimeMillis() - last
    // Example: gap 1,800,000 ms and last unlock 600,000 ms ago gives 1,200,000 ms; once more than
    // the gap has passed, max clamps the result to 0.
    return max(hintUnlocked_acquired_gap - diff,  0L)
}

/**
 * roleList lives at file level, so it is filled once per process and reused by later callers.
 * While it stays empty, the asset is read again on each call.
 */
private fun fillRoleList() {
    if (roleList.isEmpty()) {
        // The asset is read as text, parsed as nested JSON, and only its "items" field is kept as
        // a string.
        val items = AssetUtil().setPath("pokedex/json/alert_merge.mp3").readAssets()
            .parseNestedJSONObject().getStringOrEmpty("items")
        val jsonItems = ArrayList<JSONObject>()
        // A parse failure is swallowed. Items added before the failure stay in jsonItems, and an
        // unparseable string leaves the list empty.
        runCatching {
            JSONArray(items).forEachJSONItem { jsonItems.add(it as JSONObject) }
        }
        jsonItems.forEach {
            // The entry's "cover" field becomes the role's icon, which is the key that
            // findRoleByIcon and the preferences flag use.
            roleList += RoleInfo(name = it.getStringOrEmpty("name"),
                icon = it.getStringOrEmpty("cover"), json = it)
        }
    }
}

@Composable
fun UltramanHintScreen() {
    // Has to run before randomOrNull, or the pick comes from an empty list and is null.
    fillRoleList()

    // Set on every composition, so a recomposition can show a different role; the value is null
    // when roleList is empty.
    selectedRole = roleList.randomOrNull()
    EventLogger.getInstance().log { "UltramanHintScreen" }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(
            brush = Brush.verticalGradient(
                listOf(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.background
                )
            )
        ),
        contentAlignment = Alignment.Center) {
        Column(modifier = Modifier.fillMaxWidth(0.7f),
            horizontalAlignment = Alignment.CenterHorizontally) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
                contentAlignment = Alignment.Center) {
                Text(
                    color = AppTheme.colors.onBackground,
                    text = "融合小提示",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h4
                )
            }

            // The card is skipped when no role could be picked.
            selectedRole?.let {
                UltramanOrbMergeItemContent(
                    modifier = Modifier
                        .shadow(3.dp, AppTheme.shapes.large)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    MaterialTheme.colors.primary,
                                    MaterialTheme.colors.background
                                )
                            )),
                    roleInfo = it,
                    titleTextStyle = AppTheme.typography.h5,
                    childTextStyle = AppTheme.typography.subtitle2,
                    visible = remember { mutableStateOf(true) }
                )
            }

            wrapContent {
                val loadingHint = remember {
                    mutableStateOf("")
                }
                // The constant key starts this effect once per entry into composition; the state
                // is passed inside an ObjectRef, and cycleLoadingHints writes to it.
                LaunchedEffect("loadingHint") {
                    cycleLoadingHints(Ref.ObjectRef<MutableState<String>>().apply { element = loadingHint })
                }

                Text(
                    color = AppTheme.colors.onPrimary,
                    text = loadingHint.value.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.subtitle2
                )
                LoadingHint(modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth())
            }
        }
    }

}


// Item picker: lists the child entries of all roles whose names have not been picked yet,
// four to a row, in a lazy column with a banner beneath it.
@Composable
fun UltramanOrbMergeItemPick(state: MutableState<Boolean>, picked: List<String>, allRole: List<RoleInfo>, onPicked: (String, String) -> Unit) {
    // Nothing is composed while hidden, and Back closes the picker without picking anything.
    if (!state.value) return
    BackHandler { state.value = false }

    // cover -> name
    val allChilds = sortedMapOf<String, String>()
    allRole.forEach {
        it.json.collectJSONArray<JSONObject>("childs").forEach { item ->
            if (!picked.contains(item.getStringOrEmpty("name"))) {
                allChilds[item.getStringOrEmpty("cover")] = item.getStringOrEmpty("name")
            }
        }
    }

    Column(
        modifier = androidx.compose.ui.Modifier.fillMaxSize()
    ) {
        LazyColumn(
            modifier = androidx.compose.ui.Modifier
                .weight(1f)
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))
        ) {
            // Four covers per row: ten covers give rows of 4, 4 and 2, and each Text in a short
            // row takes an equal weighted share of the width.
            allChilds.keys
                .chunked(4)
                .forEach {
                    item {
                        Row {
                            it.forEach { cover ->
                                val name = allChilds[cover].orEmpty()
                                Text(
                                    text = name,
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable {
                                            // The picked name and cover are passed on first, then
                                            // the picker closes.
                                            onPicked(name, cover)
                                            state.value = false
                                        }
                                )
                            }
                        }
                    }
                }
        }
        banner()
    }
}
