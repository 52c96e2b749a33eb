/*
 * Draws a page frame with a Scaffold, whose top app bar shows the given title, a palette icon as
 * its action and an 8 dp elevation.
 */
package com.lanmetec.ui

import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Palette
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

@Composable
fun Screen(text: String) {
    val state = remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text) },
                actions = {
                    Icon(
                        imageVector = Icons.Outlined.Palette,
                        contentDescription = null
                    )
                },
                elevation = 8.dp
            )
        },
        content = {
        }
    )
}

/**
 * The title is the WIDGETS constant's name, so it matches the label of that tab in the bottom bar.
 */
@Composable
fun Widgets() = Screen(BottomNavType.WIDGETS.name)
