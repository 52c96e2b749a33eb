/*
 * Backs the main screen with three fixed navigation items and resolves a page id to the composable
 * it should show. getContent scans the item list, logs an analytics "page" event for the matched
 * item, and returns that item's content. An unknown id falls back to a not-found composable.
 */
package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class MainScreenViewModelImpl : ViewModel(), MainScreenViewModel {
    /**
     * Built once on first access. Ids run 1 to 3, and every badge starts empty.
     */
    val _navList: List<NavItem> by lazy {
        listOf(
            NavItem(1, "pokemon", "https://upload.wikimedia.org/wikipedia/commons/thumb/d/da/Pittura-Painting3.JPG/200px-Pittura-Painting3.JPG", mutableStateOf(""), ComposableSingletonsAppBottomTabScreenKt.firstTabLabel),
            NavItem(2, "patch", "https://upload.wikimedia.org/wikipedia/commons/thumb/d/da/Pittura-Painting3.JPG/200px-Pittura-Painting3.JPG", mutableStateOf(""), ComposableSingletonsAppBottomTabScreenKt.secondTabLabel),
            NavItem(3, "news", "https://upload.wikimedia.org/wikipedia/commons/thumb/d/da/Pittura-Painting3.JPG/200px-Pittura-Painting3.JPG", mutableStateOf(""), ComposableSingletonsAppBottomTabScreenKt.thirdTabLabel)
        )
    }
    /**
     * For example, state=2 returns the "patch" item's content and logs "page" with "patch", while
     * state=0 or 4 returns notFoundLabel with no analytics event.
     */
    override fun getContent(state: Int): @Composable () -> Unit {
        AppServices.mainActivity.debug { "MainScreenViewModelImpl.getContent state=$state navList.size=${_navList.size}" }
        _navList.forEach {
            AppServices.mainActivity.debug { "MainScreenViewModelImpl.getContent it.id=${it.id}" }
            // The first item with a matching id wins, so a duplicate id later in the list is never
            // reached.
            if (it.id == state) {
                getAnalysis().logEvent("page", it.label)
                return it.content
            }
        }
        return ComposableSingletonsAppBottomTabScreenKt.notFoundLabel
    }

    override val pageCount: Int
        get() = 2
    override val navItems: List<NavItem>
        get() = _navList


}
