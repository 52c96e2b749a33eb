/*
 * Draws a top app bar holding only a title, set in the theme's h6 style.
 */
package com.lanmetec.ui.componets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanmetec.ui.theme.AppTheme

@Composable
fun TopAppBarTextOnly(titleText: String) {
    TopAppBar {
        // Filling the full width lets Arrangement.Center centre the title across the whole bar,
        // not just within the title's own width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(titleText,
            style=AppTheme.typography.h6)
        }
    }
}
