/*
 * Main screen contract: composable content chosen by page id, a page count and navigation items.
 */
package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable

interface MainScreenViewModel {
    fun getContent(state: Int): @Composable () -> Unit
    val pageCount: Int
    val navItems: List<NavItem>

}
