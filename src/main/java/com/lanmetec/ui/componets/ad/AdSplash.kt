/*
 * Shows a splash ad while an expired flag is false and a countdown timer is above zero. The caller
 * owns both states, and both composables read them. splashBackground draws a loading overlay, and
 * splashContent draws the ad box with a skip button. Tapping skip calls resetTimer, which makes
 * both return early on the next recomposition.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.LoadingOverlay
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.scaledDp
import com.lanmetec.ui.theme.themeColors

@Composable
fun splashBackground(
    expired: MutableState<Boolean>,
    timer: MutableState<Int>
) {
    // Runs on every composition, so it logs each time expired or timer changes.
    adLogger.log { "splashBackground ${expired.value}"}
    // With timer at 3 the overlay shows; at 0 or -1 nothing is drawn.
    if (expired.value || timer.value <= 0) return
    //splash screen
    val isLoading = remember { mutableStateOf(true) }
    LoadingOverlay(isLoading)
}

@Composable
fun splashContent(
    expired: MutableState<Boolean>,
    timer: MutableState<Int>,
    adInfo: AdInfo
) {
    // Same gate as splashBackground, so the ad and its overlay disappear together.
    if (expired.value || timer.value <= 0) return
    Box(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .wrapContentHeight()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background
                    )
                )
            )
            .background(AppTheme.themeColors.background)
        ,
        contentAlignment = Alignment.TopStart
    ) {
        // Aligned to the box's top-end corner, over the ad area.
        TextButton(
            onClick = { resetTimer(timer) },
            modifier = Modifier
                .padding(scaledDp(AppTheme.defaultPadding))
                .align(Alignment.TopEnd)
                .background(
                    AppTheme.themeColors.onBackground.copy(alpha = 0.6f),
                    RoundedCornerShape(16.dp)
                )
        ) {
            // Reading timer.value here recomposes the label on each caller update, such as "skip
            // (3)".
            Text(
                text = "skip (${timer.value})",
                color = AppTheme.themeColors.background
            )
        }
    }
}

/**
 * Setting -1 meets the timer.value <= 0 check in both composables.
 */
fun resetTimer(timer: MutableState<Int>){
    timer.value = -1
}
