/*
 * Keeps the chosen role and a navigation-controller supplier in a shared singleton; toProfile
 * stores the role, then navigates to the detail route.
 */
package mandi.transformer.ultraman.ui

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController

import com.fennotix.wiki.data.wiki.RoleInfo

object PokeDestinations {
    var _RoleInfo: RoleInfo? = null

    fun toProfile(roleInfo: RoleInfo) {
        _RoleInfo = roleInfo
        navigate("wiki_detail", _NavController)
    }


    /**
     * Returns null until assigned, so navigate silently does nothing.
     */
    var _NavController: () -> NavHostController? = { null }


    // Pops back to the graph's start destination before navigating to the route
    fun navigate(route: String, navController: () -> NavHostController?, singleTop: Boolean = true) {
        navController()?.let {
            it.navigate(route) {
                // Saving and restoring state both follow singleTop.
                popUpTo(it.graph.findStartDestination().id) { saveState = singleTop }
                launchSingleTop = singleTop
                restoreState = singleTop
            }
        }
    }

}
