/*
 * Builds the Compose screens of the orb merge feature from role data. Two entry composables load
 * the role and filter lists from a WikiViewModel. One opens the tabbed role list, and the other
 * opens the merge machine directly inside a Box. The tabbed list stores the chosen role's icon in
 * the main view model's title. The merge machine keeps the picked cards in a name-to-cover map
 * and, on merge, looks for the role whose children match them. A set of saved boolean states
 * decides which single view the machine draws: album, picker, answer alert, hint dialog or the
 * machine itself.
 */
package mandi.transformer.ultraman.ui

import org.json.JSONObject
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.minSideDp
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper
import com.fennotix.wiki.data.wiki.toggleSelection
import com.fennotix.wiki.ui.guess.GuessConfigure
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getJSONArrayOrNull
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.LabelButton
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.dialogs.ModalDialogBox
import com.lanmetec.ui.dialogs.btnFiveStar
import com.lanmetec.ui.dialogs.getPreferences
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors
import com.lanmetec.ui.theme.appShapes
import com.lanmetec.ui.theme.appTypography
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography
import mandi.transformer.ultraman.R


/**
 * Draws a role card for the pick lists: a frame background, the cover scaled to 80% of the box and
 * centred, and the name on a translucent strip along the bottom. With maxLines = 2 and one word
 * per line, a three-word name such as "A B C" shows only "A" and "B".
 */
@Composable
fun UltramanNormalItem(name: String, cover: String, modifier: Modifier) {
    Box(modifier = modifier.shadow(3.dp, RectangleShape)) {
        ImageApp("res/merge_role_bg.webp", Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        Box(modifier = Modifier.fillMaxSize(0.8f).align(Alignment.Center)) {
            ImageApp(cover, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        // Each word of the name goes on its own line
        Text(
            text = name.replace(" ", "\n"),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(6.dp)
                .shadow(3.dp, AppTheme.appShapes().large)
                .background(AppTheme.appColors().onBackground.copy(alpha = 0.2f)),
            color = AppTheme.appColors().onBackground.copy(alpha = 0.9f),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = AppTheme.appTypography().caption
        )
    }
}

/**
 * Shows one role's formula card fully revealed. The visibility state is created as true and never
 * changed here, so the icon is not blurred and the real name is shown. The card sits on a
 * primary-to-background vertical gradient with a large-shape shadow.
 */
@Composable
fun UltramanOrbHintBig(role: RoleInfo) {

    val shapes = AppTheme.appShapes()
    val modifier = Modifier
        .shadow(3.dp, shape = shapes.large)
        .background(
            Brush.verticalGradient(
                listOf(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.background,
                ),
            )
        )
    val visible = remember { mutableStateOf(true) }
    val typography = AppTheme.appTypography()
    UltramanOrbMergeItemContent(
        modifier,
        role,
        titleTextStyle = AppTheme.appTypography().h5,
        childTextStyle = typography.subtitle2,
        visible = visible
    )
}


// Draws one role's merge card: background, role icon, a title strip at the bottom
// and a row of the role's child entries joined by "+".
@Composable
fun UltramanOrbMergeItemContent(
    modifier: Modifier,
    roleInfo: RoleInfo,
    backgroundData: String = "res/role_merge_bg.webp",
    titleTextStyle: TextStyle = AppTheme.typography.caption,
    childTextStyle: TextStyle? = null,
    visible: MutableState<Boolean>
) {
    // The card height follows GuessConfigure.cardAspectRatio() against the full available width,
    // so every card built here keeps the same proportions.
    Box(modifier.fillMaxWidth().aspectRatio(GuessConfigure.cardAspectRatio())) {
        ImageApp(backgroundData, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        // The icon is skipped for a blank path. When visible is false it is drawn blurred, so the
        // role can be shown without being given away.
        if (roleInfo.icon.isNotBlank()) {
            ImageApp(
                roleInfo.icon,
                Modifier.fillMaxSize(),
                blur = !visible.value,
                contentScale = ContentScale.Fit
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().clip(AppTheme.shapes.large).background(
                (AppTheme.colors.background).copy(alpha = 0.7f)
            ).align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // While hidden, the title shows a fixed placeholder instead of the role name.
            Text(
                if (visible.value) roleInfo.name else "未知",
                modifier = Modifier.fillMaxWidth()
                    .background((AppTheme.colors.background).copy(alpha = 0.6f)),
                color = (AppTheme.colors.onBackground),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = titleTextStyle,
            )
            // flag starts empty and becomes "+" after the first child, so a separator is emitted
            // only between children: childs [A, B, C] produce A, +, B, +, C. It is a plain local,
            // reset each time this block runs.
            var flag = ""
            LazyRow(
                modifier = Modifier.fillMaxHeight(0.2f).fillMaxWidth()
                    .clip(AppTheme.shapes.large)
                    .padding(top = 6.dp, bottom = 2.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                EventLogger.instance().log { "roleInfo=${roleInfo.name}" }
                // Each object in the role's "childs" JSON array becomes one item; an empty array
                // leaves the row empty.
                roleInfo.json.collectJSONArray<JSONObject>("childs").forEach {
                    EventLogger.instance().log { "child=$it" }
                    if (flag.isNotBlank()) {
                        item { Text("+") }
                    }
                    // The child box gets the same visible state, so children are hidden or
                    // revealed together with the title and icon.
                    item { UltramanChildItemBox(visible, it, childTextStyle)(this) }
                    flag = "+"
                }
            }
        }
    }
}


/**
 * Hosts the merge machine for the target role given by roleIcon. State flags are checked in a
 * fixed order, and each one returns early: album, card picker, answer alert, hint dialog. Only
 * when none is set is the machine itself drawn. Picked cards are kept as name to cover, so picking
 * the same name twice keeps one entry with the latest cover.
 */
@Composable
fun BoxScope.UltramanOrbMergeScreen(
    roleIcon: String = "",
    allRole: List<RoleInfo>,
    onUnlocked: (RoleInfo) -> Unit,
) {
    // Runs on every recomposition, before role.fav is read for the formula button.
    WikiHelper.updateFavStatus(allRole)
    // Keyed by role name with the cover path as value. Insertion order is the order used for
    // display and logging.
    val picked = remember { mutableStateMapOf<String, String>() }
    val answerRole = remember { mutableStateOf<RoleInfo?>(null) }
    val answerState = rememberSaveable { mutableStateOf(false) }
    val selectState = rememberSaveable { mutableStateOf(false) }
    val hintState = rememberSaveable { mutableStateOf(false) }
    // Seeded from the preferences flag stored under roleIcon, so a hint already unlocked for this
    // icon stays available across launches.
    val hintShowed = rememberSaveable { mutableStateOf(getPreferences().getBoolean(roleIcon, false)) }
    // Null when no role matches the icon. The album, summon, video and hint parts then receive
    // null or an empty name.
    val role = allRole.findRoleByIcon(roleIcon)
    val imagesBlogsState = rememberSaveable { mutableStateOf(false) }

    // Runs on every composition, so for an icon containing this file name these two entries are
    // written into picked each time the screen is drawn.
    if (roleIcon.contains("orb_oubatm cgxt.webp")) {
        picked["奥特曼"] = "pokedex/img/atm.webp"
        picked["迪迦奥特曼 复合型"] = "pokedex/img/djatm.webp"
    }
    // The album takes the whole screen. ImagesList receives the state so it can clear it and
    // return here.
    if (imagesBlogsState.value) {
        ImagesList(imagesBlogsState, role)
        return
    }
    EventLogger.instance().log { "UltramanOrbMergeScreen redraw hintShowed=${hintShowed.value}" }

    // Thumbnail width comes from minSideDp(0.28f), and imageWidth is 80% of it: 100dp gives 80dp.
    // The height divides by GuessConfigure.ratio, so with a ratio of 0.5 a 100dp width gives a
    // 200dp height.
    val widthDp = minSideDp(0.28f).dp
    val imageWidth = widthDp * 0.8f
    val imageHeight = widthDp / GuessConfigure.ratio

    // The picker replaces the machine while open and receives the names already picked. Each pick
    // plays the add sound when that player exists, then stores the card.
    if (selectState.value) {
        UltramanOrbMergeItemPick(selectState, picked.keys.toList(), allRole) { name, cover ->
            mMusicAdd?.start()
            picked[name] = cover
            // The log text is built only when the logger calls the lambda. After picks A then B it
            // reads "role=B;role_cover=...; main_1=A;main_role_id_1=<cover>; main_2=B;...", where
            // the id fields carry cover paths.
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

    // The alert gets the merge result (possibly null), the target icon and the target name.
    // onUnlocked is called only through the alert's callback, and only for a non-null result.
    if (answerState.value) {
        AnswerAlert(answerState, answerRole.value, roleIcon, role?.name ?: "") {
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
            // The card is given a visible state of true, so the formula shows its icon, name and
            // all children.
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
                // Clearing hintState closes the dialog, and the next composition falls through to
                // the machine.
                appButton("返回融合界面") {
                    hintState.value = false
                }
            }
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                banner()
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
        // The machine panel takes all the height left above the native ad.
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
                    .aspectRatio(0.9f), data = "res/ic_merge_machine.webp", contentScale = ContentScale.FillWidth
            )
            Column(
                modifier = Modifier.fillMaxSize().padding(top = 18.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With no target icon, a placeholder image is drawn tinted black. Tapping either
                // image opens the picker.
                val expand = roleIcon.isEmpty()
                val image = if (expand) "pokedex/img/zf.webp" else roleIcon
                Box(modifier = Modifier.clickable { selectState.value = true }.weight(1f)) {
                    ImageApp(
                        image,
                        modifier = Modifier.align(Alignment.Center).aspectRatio(1f),
                        contentScale = ContentScale.FillHeight,
                        color = if (expand) Color.Black else null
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
                            // Each picked card is a thumbnail of widthDp by imageHeight. Tapping
                            // one removes that name from picked, which recomposes this row and the
                            // merge button.
                            picked.entries.forEach { entry ->
                                item {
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
                // Merging needs at least two cards. With fewer, the button is grayed, fixed at
                // half scale, and its click does nothing. From two on, it animates towards 0.8
                // scale.
                val disabled = picked.size < 2
                val modifier = Modifier.align(Alignment.Center)
                val scale = if (picked.size >= 2) scaleAnimate(to = 0.8f) else 0.5f
                ImageApp(
                    "res/btn_merge.png",
                    modifier = modifier.scale(scale).clickable {
                        if (picked.size >= 2) {
                            // The answer is the role whose formula ("childs") is exactly the picked
                            // cards. It is null when none matches, and then onUnlocked is never
                            // called.
                            answerRole.value = findMatchingRole(picked, allRole)
                            // Set after answerRole, so the alert branch reads the new result on
                            // the next composition.
                            answerState.value = true
                        }
                    }.size(80.dp),
                    gray = disabled,
                    contentScale = ContentScale.Fit
                )
            }

            // The role name doubles as the key for the media list. With no resolved role, the link
            // row is not shown.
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
                // The album label counts the role's "imgs" JSON array, or 0 when the role or array
                // is missing; five images give a count of 5.
                ButtonNeedUnlock(
                    role,
                    "卡册 x ${
                        getJSONArrayOrNull(role?.json, "imgs")?.length() ?: 0
                    }"
                ) {
                    imagesBlogsState.value = true
                }
                // A second way into the picker, besides tapping the target image.
                LabelButton(
                    "插卡",
                    Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp, bottom = 6.dp)
                        .clickable { selectState.value = true },
                    picked.isEmpty(),
                    AppTheme.typography.subtitle1
                )
                // Navigates to the camera route with the target icon as argument. ButtonNeedUnlock
                // receives the role, which may be null.
                ButtonNeedUnlock(role, "召唤") {
                    NavHostControllerHolder.navigate("camera_add", roleIcon)
                }
            }

            // Formula button: opens the hint directly once shown or unlocked, otherwise the reward entry
            if (roleIcon.isNotEmpty() && AdConfigure.isAdEnabled()) {
                Box(modifier = Modifier.align(Alignment.TopEnd)) {
                    // A role marked fav skips the reward step just like an already shown hint.
                    // Otherwise hintShowed and hintState are passed on to RewardLimit. Without ads
                    // enabled or a target icon, no formula button is drawn at all.
                    if (hintShowed.value || role?.fav?.value == true) {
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
        // The native ad sits below the machine panel in the outer column.
        native("merge")
    }
}

/**
 * 用于显示合成界面
 * 需要带入对应的roleIcon填写
 */
@Composable
fun RoleIconHint(roleIcon: String, vm: WikiViewModel?) {
    // Without a view model nothing is drawn.
    if (vm == null) return
    val roleCount = remember { mutableStateOf(0) }
    // Keyed on a constant, so loading runs once while this composable stays in composition.
    // roleCount turns positive only after filterListAll returns entries, which gates the screen
    // below.
    LaunchedEffect("UltramanOrbMergeScreen") {
        vm.roleListAll()
        roleCount.value = vm.filterListAll().size
    }
    if (roleCount.value > 0 && vm.roleList != null) {
        EventLogger.getInstance().log { "UltramanOrbMergeScreen ${vm.roleList?.size} ${vm.filterList?.size}" }
        // UltramanOrbMergeScreen with roleIcon is a BoxScope extension, so it needs this Box as
        // its receiver.
        Box(modifier = Modifier.fillMaxSize()) {
            // A fresh ArrayList is filled from roleList on every composition and passed in as
            // allRole.
            val list = ArrayList<RoleInfo>()
            vm.roleList?.let {
                list.addAll(it)
            }
            // UltramanFavSaver is handed over as onUnlocked, so it receives the role found by a
            // successful merge.
            UltramanOrbMergeScreen(roleIcon, list, UltramanFavSaver)
        }
    }
}

/**
 * 合成界面
 */
@Composable
fun OrbMergeWithMainVm(mainVM: UltramanMainScreenViewModelImpl) {
    // Returns without drawing when the main view model has no wiki view model.
    val vm = mainVM.wikiViewModel ?: return
    val roleCount = remember { mutableStateOf(0) }
    LaunchedEffect("UltramanOrbMergeScreen") {
        vm.roleListAll()
        roleCount.value = vm.filterListAll().size
    }
    // Unlike RoleIconHint, this does not check roleList for null; the copies below are then empty.
    if (roleCount.value > 0) {
        EventLogger.getInstance().log { "UltramanOrbMergeScreen ${vm.roleList?.size} ${vm.filterList?.size}" }
        // Both lists are copied into ArrayLists because the three-argument overload takes
        // ArrayList parameters. That call reaches the tabbed list screen, not the BoxScope merge
        // screen.
        val rolesList = ArrayList<RoleInfo>()
        vm.roleList?.let {
            rolesList.addAll(it)
        }
        val filters = ArrayList<FilterInfo>()
        vm.filterList?.let {
            filters.addAll(it)
        }
        UltramanOrbMergeScreen(mainVM, rolesList, filters)
    }
}


// Merge screen: filter tabs with owned/total role counts, the role list and the bottom merge button.
@Composable
fun UltramanOrbMergeScreen(mainVM: UltramanMainScreenViewModelImpl, roles: ArrayList<RoleInfo>, filters: ArrayList<FilterInfo>) {
	WikiHelper.updateFavStatus(roles)
	// Icon of the role chosen from the list. In this function it is only mirrored into
	// mainVM.title.
	var roleIcon by rememberSaveable { mutableStateOf("") }
	Box {
		Column(
			Modifier
				.fillMaxSize()
				.background(
					brush = Brush.verticalGradient(
						colors = listOf(
							MaterialTheme.colors.primary,
							MaterialTheme.colors.background
						)
					)
				),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// Saved across recreation, so the same filter tab stays selected.
			var selectedTabIndex by rememberSaveable { mutableStateOf(0) }
			// tabIconContent reads this list by filter position, so these three icons cover the
			// first three filters.
			val tabIcons = arrayListOf("res/tab_orb.png", "res/tab_jd.png", "res/tab_other.png")
			// The header and tabs are drawn only when there are filters.
			if (filters.isNotEmpty()) {
				val tabSelected = filters[selectedTabIndex]
				// toggleSelection is applied to the selected filter on every composition, before
				// the roles are split for the header.
				tabSelected.toggleSelection(filters, 1)
				// filterRolesByInfo returns a pair of lists. The header shows the first size over
				// the second, for example the filter title followed by "(3/10)".
				val splits = filterRolesByInfo(roles, tabSelected)
				val ownedText = filters[selectedTabIndex].title + "(${splits.first.size}/${splits.second.size})"
				Text(
					ownedText,
					modifier = Modifier
						.fillMaxWidth()
						.background(
							brush = Brush.verticalGradient(
								colors = listOf(
									MaterialTheme.colors.primary,
									MaterialTheme.colors.background
								)
							)
						)
						.padding(6.dp),
					color = AppTheme.appColors.onPrimary,
					textAlign = TextAlign.Center,
					style = AppTheme.appTypography.subtitle1
				)
				// The indicator is an image moved to the selected tab's position; tabPositions is
				// indexed by selectedTabIndex.
				TabRow(
					selectedTabIndex = selectedTabIndex,
					indicator = { tabPositions ->
						ImageApp(
							"res/tab_indicator.png",
							modifier = Modifier
								.tabIndicatorOffset(tabPositions[selectedTabIndex])
								.size(24.dp)
						)
					},
					tabs = {
						filters.forEachIndexed { filterIndex, filter ->
							val roleSplits = filterRolesByInfo(roles, filter)
							// Tapping a tab only changes the index; the header, counts and list
							// recompose from it. The split above runs once per filter on each
							// composition, plus once for the header.
							Tab(
								selected = selectedTabIndex == filterIndex,
								onClick = { selectedTabIndex = filterIndex },
								modifier = Modifier.padding(0.dp)
							) {
								tabIconContent(tabIcons, filterIndex, selectedTabIndex, roleSplits)
							}
						}
						val fixTextColor = AppTheme.appColors.background
						Box(
							modifier = Modifier
								.background(fixTextColor)
								.size(68.dp)
								.padding(0.dp, 0.dp, 0.dp, 2.dp),
							contentAlignment = Alignment.BottomEnd
						) {
							// Sits inside the tabs slot, so TabRow lays it out after the filter
							// tabs, on a theme-background box with 2dp bottom padding.
							btnFiveStar(iconSize = 56, alwaysShow = true, null)
						}
					})
			}
			// The list area fills the height left under the header and tabs, and reads the same
			// selected filter as the tabs.
			Box(modifier = Modifier.weight(1f)) {
				val filter = filters[selectedTabIndex]
				// Choosing a role stores its icon and copies it into mainVM.title.
				MergeListContent(roles, filter) {
					roleIcon = it.icon
					mainVM.title.value = roleIcon
				}
				// The bottom strip resets both the chosen icon and mainVM.title to an empty
				// string.
				ImageApp("res/btn_merge_bottom.png", modifier = Modifier
					.align(Alignment.BottomCenter)
					.fillMaxWidth()
					.height(42.dp)
					.clickable { roleIcon = "";mainVM.title.value = roleIcon }, contentScale = ContentScale.FillHeight)
			}
		}
	}
}

/**
 * Tab content: the filter's icon followed by its counts as first size / second size. The selected
 * tab's text uses onBackground, the others onSurface. filterIndex must be within tabIcons.
 */
@Composable
private fun tabIconContent(
	tabIcons: List<String>,
	filterIndex: Int,
	selectedTabIndex: Int,
	roleSplits: Pair<java.util.ArrayList<RoleInfo>, java.util.ArrayList<RoleInfo>>
) {
	Row (verticalAlignment = Alignment.CenterVertically) {
		ImageApp(tabIcons[filterIndex], Modifier.size(24.dp))
		Text(
			text = "  ${roleSplits.first.size}/${roleSplits.second.size}",
			color = if (selectedTabIndex == filterIndex) AppTheme.appColors.onBackground else AppTheme.appColors.onSurface,
			style = AppTheme.appTypography.subtitle1
		)
	}
}
