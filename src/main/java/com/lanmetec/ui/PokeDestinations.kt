/*
 * Navigates via a NavHostController taken from a lambda; the wiki detail route gets its RoleInfo
 * through a shared field set just before navigating.
 */
package com.lanmetec.ui

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.fennotix.wiki.data.wiki.RoleInfo

object PokeDestinations {
    const val MEDIA_KEYWORD = "mediaKeyword"
    const val IMAGE_PATH = "imagePath"
    const val WIKI_DETAIL_ROUTE = "wiki_detail"
    var _RoleInfo: RoleInfo? = null
    /**
     * Until assigned it returns null, so navigate does nothing.
     */
    var _NavController: () -> NavHostController? = { null }
    fun toProfile(roleInfo: RoleInfo) {
        _RoleInfo = roleInfo
        navigate(WIKI_DETAIL_ROUTE, _NavController)
    }

    fun navigate(route: String, navController: () -> NavHostController?, singleTop: Boolean = true) {
        navController()?.let { controller ->
            controller.navigate(route) {
                // Pops back to the start destination; singleTop also decides whether the popped
                // state is saved and later restored.
                popUpTo(controller.graph.findStartDestination().id) {
                    saveState = singleTop
                }
                launchSingleTop = singleTop
                restoreState = singleTop
            }
        }
    }
}
