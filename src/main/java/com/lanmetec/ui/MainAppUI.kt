/*
 * Builds a tabbed main screen. TabMain holds the selected tab in one saved state object. It passes
 * the current value to MainScreenContent, which picks the page to show. It passes the state object
 * itself to the bottom bar, whose items write the clicked tab back into it, and that change
 * recomposes both the page and the bar.
 */
package com.lanmetec.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun BottomNavigationContent(
    modifier: Modifier = Modifier,
    screenState: MutableState<BottomNavType>
) {
    BottomNavigation(
        modifier = modifier,
    ) {
        BottomNavigationItemContent(screenState, BottomNavType.HOME)
        BottomNavigationItemContent(screenState, BottomNavType.WIDGETS)
    }
}

@Composable
fun RowScope.BottomNavigationItemContent(
    homeScreenState: MutableState<BottomNavType>,
    navScreenState: BottomNavType
) {
    // Only the item whose tab equals the shared state's value is shown as selected.
    val selected = (homeScreenState.value == navScreenState)

    BottomNavigationItem(
        selected = selected,
        onClick = { homeScreenState.value = navScreenState },
        icon = { Image(painter = painterResource(id = R.drawable.ic_launcher_background), contentDescription = null)},
        label = { Text(navScreenState.name) }
    )
}

@Composable
fun MainScreenContent(type: BottomNavType, modifier: Modifier) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
        // The lambda receives the target value, so the when branches on it rather than on type;
        // this keeps the outgoing page correct during the fade.
        Crossfade(targetState = type) {
            when (it) {
                BottomNavType.HOME -> Screen(it.name)
                BottomNavType.WIDGETS -> Widgets()
                else -> {}
            }
        }
    }
}

@Composable
fun TabMain() {
    // rememberSaveable keeps the selected tab across configuration changes such as rotation, and
    // HOME is the first tab shown.
    val homeScreenState = rememberSaveable { mutableStateOf(BottomNavType.HOME) }

    Column {
        // weight(1f) gives the page all the height the bottom bar leaves free, which keeps the bar
        // at the bottom of the screen.
        MainScreenContent(
            type = homeScreenState.value,
            modifier = Modifier.weight(1f)
        )
        BottomNavigationContent(
            modifier = Modifier,
            screenState = homeScreenState
        )
    }
}
