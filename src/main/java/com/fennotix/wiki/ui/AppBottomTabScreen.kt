/*
 * Builds the main screen: a page area that crossfades between screens chosen by an integer id,
 * floating shortcut icons in its bottom-right corner, and a bottom navigation bar, all inside a
 * bottom sheet. One MutableState<Int> created in MainScreen is shared. Bar item clicks write an
 * item's id into it, and MainContent reads it to ask the view model for that page's content. Items
 * are sorted by id, then each one draws an icon and label whose alpha follows selection, plus a
 * dot when its badge text is not blank.
 */
package com.fennotix.wiki.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.dialogs.bottomSheet
import com.lanmetec.ui.dialogs.BoxHintWrap
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.selectedAlpha
import com.lanmetec.ui.theme.sizeDp
import com.lanmetec.ui.theme.sizeValue
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.themeTypography

@Composable
fun RowScope.BottomNavigationItemContent(homeScreenState: MutableState<Int>, navInfo: NavItem) {
    // This value is overwritten from the selection state on every recomposition, so the icon and
    // the label always share one alpha.
    val imageAlpha = remember { mutableStateOf(1.0f) }
    // Selection compares ids only, so two items with the same id would both appear selected.
    val selected = homeScreenState.value == navInfo.id
    imageAlpha.value = selectedAlpha(selected)
    // A click stores the id in the shared state, which recomposes MainContent and every item, and
    // it logs a "page" event with the item's label.
    BottomNavigationItem(selected = selected,
        onClick = {
            homeScreenState.value = navInfo.id
            getAnalysis().event("page", navInfo.label)
        },
        icon = {
            Column(Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                Box(modifier = Modifier.wrapContentSize()) {
                    ImageApp(
                        navInfo.icon, Modifier
                            .size(sizeDp(AppTheme.iconSize()))
                            .alpha(imageAlpha.value), color = AppTheme.themeColors().secondary
                    )
                    // NavItemBadgeListener writes "new" or "" here. Any non-blank text shows the
                    // same dot, and the text itself is never displayed.
                    val badgeLabel = navInfo.badge.value
                    // Dot badge shown while the item has a badge text
                    if (badgeLabel.isNotBlank()) {
                        // An 8dp circle aligned TopEnd inside the wrap-content box, so it overlaps
                        // the icon's top-right corner.
                        Box(
                            modifier = Modifier
                                .size(8.dp)
                                .clip(CircleShape)
                                .align(Alignment.TopEnd)
                                .background(AppTheme.themeColors().secondary)
                        )
                    }
                }
                val label = navInfo.label
                // A blank label leaves an icon-only item, but the blank label is still sent with
                // the click event.
                if (label.isNotBlank()) {
                    Text(
                        text = label,
                        modifier = Modifier
                            .alpha(imageAlpha.value)
                            .wrapContentSize(),
                        style = AppTheme.themeTypography().overline,
                        color = AppTheme.themeColors().secondary
                    )
                }
            }
        },
        modifier = Modifier.background(MaterialTheme.colors.background))
}

@Composable
fun MainBottomNavigationContent(
    modifier: Modifier = Modifier,
    screenState: MutableState<Int>,
    mainScreenViewModel: MainScreenViewModel,
) {
    BottomNavigation(modifier = modifier) {
        // Items are drawn left to right by ascending id, whatever the list order. For example, ids
        // 2, 0, 1 render as 0, 1, 2. The sort is stable, so equal ids keep their list order.
        mainScreenViewModel.navItems
            .sortedWith { left, right ->
                compareValues(left.id, right.id)
            }
            .forEach { navItem ->
            BottomNavigationItemContent(screenState, navItem)
        }
    }
}

@Composable
fun MainContent(
    screenState: Int,
    modifier: Modifier,
    mainScreenViewModel: MainScreenViewModel,
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Crossfade is keyed on the id, so going from 0 to 1 fades page 0's content out while page
        // 1's fades in. getContent returns a composable that is invoked right away.
        Crossfade(screenState) { screen ->
            Surface(color = MaterialTheme.colors.background) {
                mainScreenViewModel.getContent(screen)()
            }
        }
    }
}

@Composable
@ExperimentalMaterialApi
fun MainScreen(
    viewModel: MainScreenViewModel,
) {
    bottomSheet(
        sheetContent = {
            ComposableSingletonsAppBottomTabScreenKt.mediaListContent()
        },
    ) {
        // The starting id is viewModel.pageCount. rememberSaveable keeps the chosen page across
        // recreation, and a restored value takes precedence over pageCount.
        val homeScreenState = rememberSaveable { mutableStateOf(viewModel.pageCount) }
        Column {
            // The weight gives this box all the height left over after the navigation bar.
            Box(
                modifier = Modifier
                    .weight(1.0f)
            ) {
                MainContent(homeScreenState.value, Modifier, viewModel)
                // The icons float above the bar. If sizeValue gives 56, the bottom padding is
                // 61.6dp.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 6.dp, bottom = (sizeValue(AppTheme.bottomBarSize()) * 1.1f).dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.size(12.dp))
                    // This logs on every recomposition, not only when the setting changes.
                    AppServices.mainActivity.log { "adEnable = ${AdConfigure.instance.isAdEnabled()}" }
                    // The chat shortcut and its trailing spacer appear only when ads are enabled.
                    // Otherwise the album icon is the only one, below the top spacer.
                    if (AdConfigure.instance.isAdEnabled()) {
                        BoxHintWrap(key = "BoxHintWrap1",
                        value = "new",
                            onClick = {
                                NavHostControllerHolder.navigate("wiki_chat")
                            }, content = {
                                ComposableSingletonsAppBottomTabScreenKt.chatIconDialog()
                            })
                        Spacer(modifier = Modifier.size(12.dp))
                    }
                    BoxHintWrap(key = "BoxHintWrap2",
                        value = "",
                        onClick = {
                            NavHostControllerHolder.navigate("camera_album")
                        }, content = {
                            ComposableSingletonsAppBottomTabScreenKt.albumIconDialog()
                        })

                }
            }
            // The bar gets the state object itself so that its clicks can write to it, while
            // MainContent received only the current value.
            MainBottomNavigationContent(Modifier, homeScreenState, viewModel)
        }
    }
}
