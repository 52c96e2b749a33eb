package com.lanmetec.ui.navigation

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The screens that the navigation shows: each update tells a collector that its screen changed.
 */
object NavigationDemoScreenProvider {
    val screen = MutableStateFlow(Unit)

    val secondaryScreen = MutableStateFlow(Unit)
}
