/*
 * Holds the composable registered through setAdContent. Only this file can assign it, and it draws
 * nothing until set.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.Composable

/**
 * The app's own content, which the app hands to the ad layer when it starts.
 */
var adContent: @Composable () -> Unit = {}
    private set

fun setAdContent(content: @Composable () -> Unit) {
    adContent = content
}
