package com.lanmetec.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors

/**
 * The app's colours, set once when the app starts.
 */
var appColors: Colors = lightColors()
    private set

fun setThemeColors(colors: Colors) {
    appColors = colors
}
