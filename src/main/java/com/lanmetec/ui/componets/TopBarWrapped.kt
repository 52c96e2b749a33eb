/*
 * Wraps caller content in a Material scaffold whose top app bar holds a settings icon, with a
 * vertical gradient from the theme's primary to background colour behind the layout. Tapping the
 * icon sets a remembered boolean state to true. That same state object is passed to settingScreen
 * after the layout. The caller's content is drawn inside a full-size column in the scaffold body.
 */
package com.lanmetec.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.fennotix.domain.util.getLogger
import com.lanmetec.ui.settingScreen
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors

@Composable
fun TopBarWrapped(content: @Composable () -> Unit) {
    // remember keeps the flag across recompositions, and the state object itself, not its current
    // value, is handed to settingScreen below.
    var showSetting = remember {
        mutableStateOf(false)
    }

    // One brush is reused on the outer column, the scaffold and the inner column, so every layer
    // paints the same primary-to-background gradient.
    val brush = Brush.verticalGradient(
        listOf(
            MaterialTheme.colors.primary,
            MaterialTheme.colors.background
        )
    )


    Column(
        Modifier
            .fillMaxSize()
            .background(brush = brush),
        Arrangement.Top,
        Alignment.Start
    ) {
        Scaffold(
            modifier = Modifier
                .background(brush = brush),
            topBar = {
                TopAppBar(
                    title = {

                    },
                    modifier = Modifier.statusBarsPadding(),
                    actions = {
                        ImageApp(
                            data = "res/ic_settings.png",
                            modifier = Modifier
                                .size(32.dp)
                                .padding(2.dp)
                                .clickable { showSetting.value = true },
                            color = themeColors(AppTheme).onPrimary.copy(alpha = 0.8f)
                        )
                    }
                )
            }
        ) { padding ->
            getLogger().log { padding.toString() }
            // The inner column fills the scaffold body and stacks content from the top-left.
            Column(
                Modifier
                    .fillMaxSize()
                    .background(brush = brush),
                Arrangement.Top,
                Alignment.Start
            ) {
                content()
            }
        }
    }
    // Called after the outer column, so it is emitted after the main layout in composition order.
    settingScreen(showSetting)


}
