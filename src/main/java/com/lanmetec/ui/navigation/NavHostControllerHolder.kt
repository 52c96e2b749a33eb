/*
 * Calls do nothing, and popBackStack returns false, until setNavController has run; a later call
 * replaces the controller. The argument is URL-encoded as UTF-8 and added as one path segment,
 * e.g. ("picture", "a b/c") goes to "picture/a+b%2Fc".
 */
package com.lanmetec.ui.navigation

import androidx.navigation.NavHostController
import java.net.URLEncoder

/**
 * The app's navigation from anywhere: the activity hands over its NavHostController, and screens
 * and actions navigate through it. A route's one argument fills its {param_keyword} and is read
 * back decoded (getParamKeyword).
 */
object NavHostControllerHolder {
    val instance: NavHostControllerHolder get() = this

    private var navController: NavHostController? = null

    fun setNavController(controller: NavHostController) {
        navController = controller
    }

    fun navigate(route: String, arg: String? = null) {
        navController?.navigate(if (arg == null) route else "$route/${URLEncoder.encode(arg, "utf-8")}")
    }

    /** Opens the route for the given value, e.g. ("picture", path). */
    fun recordEvent(route: String, value: String) = navigate(route, value)

    /** Back to the previous screen; false when there is none. */
    fun popBackStack(): Boolean = navController?.popBackStack() ?: false

    /**
     * popBack, navBack, goBack and navigateBack all return popBackStack's result.
     */
    fun popBack() = popBackStack()

    fun navBack() = popBackStack()

    fun goBack() = popBackStack()

    fun navigateBack() = popBackStack()

    /** Back to the first screen of the graph. */
    fun backToMain() {
        // inclusive is false, so the start screen stays and everything above it is removed.
        navController?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }
}
