/*
 * Builds a scrolling list of role cards grouped into titled sections, one per filter from the view
 * model, with each section's roles laid out in rows of columnCount cards. GuessQuestionListScreen
 * calls wikiModel.display() and then hands off to GuessQuestionListContent, which merges enabled
 * and disabled roles and emits a title item plus row items per filter. QuestionItem draws one
 * card: roles whose fav is true show their name and a larger image, while the others get a locked
 * overlay whose tap fills WikiDataHolder.listState and navigates to "wiki_guess". A tap on the
 * card body selects the role and navigates to "wiki_detail", and an empty cell in a section's last
 * row can hold a rating tile that opens the dialog through a shared remembered flag.
 */
package com.fennotix.wiki.ui.guess

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.size.Size

import com.lanmetec.ui.dialogs.isFiveStared
import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp
import com.fennotix.wiki.data.wiki.matchesFilter
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.fennotix.wiki.ui.wiki.getComponent
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.AppAnimateText
import com.lanmetec.ui.dialogs.fiveStar
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.themeShapes
import com.lanmetec.ui.theme.themeTypography

/**
 * The height is computed once, on first read, as minScreenSize divided by 4 *
 * GuessConfigure.ratio, truncated to Int, passed through pxToDp and taken as dp; for example
 * minScreenSize 1080 with ratio 1.5 gives 1080 / 6 = 180 before pxToDp. Later changes to the
 * screen size do not update it.
 */
private val _cardHeight by lazy {
    ((minScreenSize / (4 * GuessConfigure.ratio)).toInt().pxToDp()).dp
}
/**
 * Read-only accessor used by both the card and the rating tile so every cell in a row shares one
 * height.
 */
val cardHeight: Dp
    get() = _cardHeight

@Composable
@ExperimentalMaterialApi
@ExperimentalFoundationApi
fun GuessQuestionListScreen(wikiModel: WikiViewModel, columnCount: Int = 4) {
    // Runs on every composition of this screen, before the list is built from the model's role
    // lists.
    wikiModel.display()

    GuessQuestionListContent(wikiModel,columnCount)
}

@Composable
@ExperimentalMaterialApi
@ExperimentalFoundationApi
fun GuessQuestionListContent(wikiModel:WikiViewModel,columnCount:Int = 4) {
    //弹窗
    val fiveStartState = remember {
        // Kept across recompositions; the tile click sets it to true and fiveStar below reads it
        // to show the dialog.
        mutableStateOf(false)
    }
    // The result callback ignores both of its arguments.
    fiveStar(fiveStartState, true) { _, _ -> }

    // Rebuilt on each recomposition with enabled roles first and disabled roles after them, so
    // inside every section enabled roles come first, each group in its list order; a role present
    // in both lists appears twice.
    val all: ArrayList<RoleInfo> = arrayListOf()
    all.addAll(wikiModel.enabledRoles)
    all.addAll(wikiModel.disabledRoles)

    // Remembered so the scroll position survives recomposition.
    val state = rememberLazyListState()

    getComponent().log { "LockedList redraw" }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background
                    )
                )
            )
    ) {
        // The items are a leading lockedListItem entry, then a title item and row items for each
        // filter, then a trailing dialogItem entry.
        LazyColumn(
            state = state
        ) {
            item { ComposableSingletonsGuessQuestionListScreen.lockedListItem(this) }

            wikiModel.allFilters.forEach { item ->
                item {
                    //显示标题
                    Text(
                        text = item.title.toString(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp, bottom = 2.dp),
                        color = themeColors(AppTheme).background.copy(alpha = 0.8f),
                        textAlign = TextAlign.Center,
                        style = themeTypography(AppTheme).subtitle1
                    )
                }
                // Evaluated eagerly for every filter while the item list is built; a role matching
                // several filters shows up in each of those sections.
                val filtered = all.filter { role ->
                    role.matchesFilter(item)
                }
                // Row count is lastIndex / columnCount + 1, so columnCount must be positive. With
                // 9 roles and columnCount 4, lastIndex 8 gives i = 0..2 and rows of 4, 4 and 1.
                // With no matching roles, lastIndex -1 divides to 0 under Kotlin's truncating
                // division, so one pass still runs with an empty group.
                for (i in 0..(filtered.lastIndex / columnCount)) {

                    val group = ArrayList<RoleInfo>()
                    //从filtered中按columnCount个一组向group中添加元素
                    for (j in (i * columnCount) until (i * columnCount + columnCount)) {
                        // Keeps the last row from reading past the list; for i = 2 above, j runs
                        // 8..11 and only index 8 is added.
                        if (j <= filtered.lastIndex) {
                            group.add(filtered[j])
                        }
                    }

                    // Skips the empty group produced for a section with no roles, so no blank row
                    // is emitted.
                    if (group.isNotEmpty()) {
                        item {
                            // Reset each time the row is composed, it limits the five-star tile to
                            // the first empty cell of the row. Only the last row of a section can
                            // have empty cells, so the tile never appears when the section's count
                            // is a multiple of columnCount.
                            var added = false
                            // group.getOrNull returns null for cell indices at or beyond the
                            // group's size, and that null is how the empty cells of the last row
                            // are found.
                            RowSplit(columnCount) {
                                val role = group.getOrNull(it)
                                role?.let {
                                    // The guess callback clears the shared list before adding, so
                                    // repeated taps do not pile up entries; it copies every merged
                                    // role, not only this section's, and stores the tapped name as
                                    // the text before navigating.
                                    QuestionItem(
                                        roleInfo = role,
                                        cardHeight = cardHeight,
                                        onGuessClick = {
                                            WikiDataHolder.listState.items.clear()
                                            WikiDataHolder.listState.items.addAll(all)
                                            WikiDataHolder.listState.text = it
                                            NavHostControllerHolder.instance.navigate("wiki_guess")
                                        }
                                    )
                                }

                                //五星好评
                                if(role == null && !isFiveStared() && added.not()){
                                    // Set before the tile is emitted so any later empty cell in
                                    // this same row invocation fails the check.
                                    added = true
                                    Column(
                                        modifier = Modifier
                                            .clip(themeShapes(AppTheme).large)
                                            .border(1.dp, themeColors(AppTheme).onSurface.copy(alpha = 0.5f), themeShapes(AppTheme).large)
                                            .padding(1.dp)
                                            .height(cardHeight)
                                            .clickable {
                                                // Flipping the remembered flag is what opens the
                                                // dialog wired up by fiveStar.
                                                fiveStartState.value = true
                                            },
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The weight lets the image take whatever height is left
                                        // after the text, within cardHeight.
                                        ImageApp(
                                            data = "res/ic_five_star.gif",
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxWidth(),
                                            contentScale = ContentScale.Fit
                                        )
                                        AppAnimateText(
                                            "五星好评",
                                            Modifier
                                                .alpha(0.8f)
                                                .padding(
                                                    start = 6.dp,
                                                    top = 2.dp,
                                                    end = 6.dp,
                                                    bottom = 2.dp
                                                )
                                        )
                                    }
                                }

                            }
                        }
                    }
                }
            }

            // Placed after all sections, so it appears at the end of the scroll.
            item { ComposableSingletonsGuessQuestionListScreen.dialogItem(this) }
        }
    }
}


@Composable
fun QuestionItem(
    roleInfo: RoleInfo,
    cardHeight: Dp,
    bg: String = "res/role_bg.webp",
    onGuessClick: (String) -> Unit
) {

    val icon = roleInfo.icon
    // Logs on each recomposition of a card, tagged with the role name.
    guessLogger.log {
        "QuestionItem redraw ${roleInfo.name}"
    }
    Box(
        modifier = Modifier
            .shadow(3.dp, themeShapes(AppTheme).large)
            .height(cardHeight)
    ) {
        //背景图片
        ImageApp(
            data = bg,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // The body click leads to the detail page, but on locked cards the overlay drawn later
        // inside it has its own click handler on top, so taps there go to the guess flow instead.
        Column(
            modifier = Modifier
                .clickable {
                    WikiDataHolder.selectCurrent(roleInfo).navigate("wiki_detail")
                }
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {


                // Roles with fav true request a 200 by 300 image; the others request 40 by 60,
                // since the locked overlay covers them.
                ImageApp(
                    data = icon,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(cardHeight)
                        .align(Alignment.Center),
                    size = Size(
                        if (roleInfo.fav.value) 200 else 40,
                        if (roleInfo.fav.value) 300 else 60
                    ),
                    contentScale = GuessConfigure.contentScale,
                )

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                themeColors(AppTheme).background.copy(alpha = 0.3f),
                                shape = RoundedCornerShape(0.dp, 0.dp, 0.dp, 6.dp)
                            ),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // One caption label per entry in prop, spaced evenly across the card's top
                        // strip.
                        roleInfo.prop.forEach {
                            val textStyle = MaterialTheme.typography.caption
                            Text(
                                text = it.label,
                                modifier = Modifier.padding(0.dp),
                                color = MaterialTheme.colors.onBackground.copy(alpha = 0.6f),
                                style = textStyle
                            )
                        }
                    }
                    // The name is shown only for roles whose fav is true.
                    if (roleInfo.fav.value) {
                        Text(
                            text = roleInfo.name,
                            textAlign = TextAlign.Center,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption,
                            modifier = Modifier
                                .background(themeColors(AppTheme).background.copy(alpha = 0.6f))
                                .fillMaxWidth()
                        )
                    }

                }

                // Overlay for roles whose fav is false; its click passes the role name up to
                // onGuessClick.
                if (roleInfo.fav.value.not()) {
                    //未解锁时的覆盖层
                    ImageApp(
                        data = "file:///android_asset/res/bg_locked.webp",
                        modifier = Modifier
                            .fillMaxSize()
                            .clickable {
                                onGuessClick(roleInfo.name)
                            },
                        contentScale = ContentScale.FillWidth
                    )
                    // Adds an animated label when the role's name is already in
                    // GuessConfigure.guessedNames.
                    if (GuessConfigure.guessedNames.contains(roleInfo.name)) {
                        AppAnimateText("拯救")
                    }
                }

                val desc = ""
                if (desc.isNotBlank()) {
                    Box(
                        modifier = Modifier
                            .padding(2.dp)
                            .alpha(0.8f)
                            .clip(themeShapes(AppTheme).large)
                            .border(1.dp, themeColors(AppTheme).onSurface.copy(alpha = 0.5f), themeShapes(AppTheme).large)
                            .size(18.dp)
                            .align(Alignment.TopEnd)
                            .clip(CircleShape)
                            .background(themeColors(AppTheme).surface),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = desc,
                            color = themeColors(AppTheme).onSurface,
                            style = themeTypography(AppTheme).overline
                        )
                    }
                }
            }

        }
    }
}
