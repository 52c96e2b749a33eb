/*
 * Supplies a toolbar back button, an arrow icon tinted with the theme's onPrimary colour. A tap
 * runs a shared lambda that pops the navigation stack through NavHostControllerHolder.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

private val BackButtonAction = { NavHostControllerHolder.popBack() }

@Composable
fun BackButton() {
    IconButton(onClick = { BackButtonAction() }) {
        Icon(Icons.Filled.ArrowBack, "back", tint = AppTheme.colors().onPrimary)
    }
}
