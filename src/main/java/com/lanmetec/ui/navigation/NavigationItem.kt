/*
 * A navigation destination whose route carries one string argument. navigate URL-encodes the
 * parameter as path/value to match the path/{param} pattern that route builds, and param decodes
 * it back from the back stack entry, giving an empty string when the argument is absent.
 */
package com.lanmetec.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import java.net.URLDecoder
import java.net.URLEncoder

abstract class NavigationItem(
    private val navHostController: NavHostController,
    val path: String,
) {

    fun route(): String = "$path/{param}"

    abstract fun content(): @Composable () -> Unit

    fun param(navBackStackEntry: NavBackStackEntry): String {
        return URLDecoder.decode(navBackStackEntry.arguments?.getString("param") ?: "")
    }

    fun navigate(param: String = "") {
        navHostController.navigate("$path/${URLEncoder.encode(param, "utf-8")}")
    }
}
