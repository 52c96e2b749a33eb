/*
 * Draws text in the theme's secondary colours; the caller's modifier comes before the background,
 * so padding it holds stays outside the coloured area.
 */
package com.lanmetec.ui.componets.theme

import androidx.compose.foundation.background
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

@Composable
fun TextOnSecondary(
    text: String,
    style: TextStyle,
    modifier: Modifier
) {
    Text(
        text, modifier = modifier
            .background(
                AppTheme.colors.secondary
            ),
        color = AppTheme.colors.onSecondary,
        style = style
    )
}
