package com.lanmetec.ui.componets.ad

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.lanmetec.ui.dialogs.closeButton
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colorPalette
import com.lanmetec.ui.theme.shapes

/*
 * Full-screen native interstitial overlay: it logs its state, shows the native
 * ad when ads are on, and places the close controls around it.
 */

@Composable
fun nativeInterstitial(popState: MutableState<Boolean>) {
    // Reading popState.value here subscribes this composable to it, so it recomposes on every
    // change even when ads are off.
    logNativeInterstitial("redraw popState=${popState.value}")
    // With ads disabled nothing is drawn and popState is left as it is.
    if (!AdConfigure.instance.isAdEnabled()) {
        logNativeInterstitial("popState=${popState.value}")
        return
    }

    adLogger.log { "show native ${popState.value}" }
    if (popState.value) {
        // An empty handler swallows the back press while the overlay is shown, so only the close
        // icons dismiss it. It is composed only while popState is true, so back works normally
        // otherwise.
        BackHandler {}
        // The no-op click handler eats taps so nothing under the dimmed backdrop can be reached.
        Column(
            modifier =
                Modifier.clickable(onClick = {})
                    .fillMaxSize()
                    .background(
                        AppTheme.colorPalette.background.copy(alpha = 0.8f)
                    ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Box lets the top-end close icon overlap the card, which sits 20.dp down to leave
            // room for it.
            Box(Modifier.fillMaxWidth(), Alignment.TopStart) {
                Column(
                    modifier =
                        Modifier.padding(
                                start = 6.dp,
                                top = 20.dp,
                                end = 6.dp,
                                bottom = 2.dp,
                            )
                            .clip(AppTheme.shapes.large)
                            .border(
                                width = 1.dp,
                                color = AppTheme.colorPalette.onSurface.copy(0.5f),
                                shape = AppTheme.shapes.large,
                            )
                            .background(
                                brush =
                                    Brush.verticalGradient(
                                        listOf(
                                            AppTheme.colorPalette.primary,
                                            AppTheme.colorPalette.background,
                                        )
                                    ),
                                shape = AppTheme.shapes.large,
                            )
                            .fillMaxWidth()
                            .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    native("nativeInterstitial", bannerAdHeight, 0.dp)
                }
                // Close control at the top end of the ad card
                closeButton(
                    42,
                    Modifier.align(Alignment.TopEnd).clickable { popState.value = false },
                )
            }
            // Close control below the ad card
            closeButton(48, Modifier.clickable { popState.value = false })
        }
    }
}
