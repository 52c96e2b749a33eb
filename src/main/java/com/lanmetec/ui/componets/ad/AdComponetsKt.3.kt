package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.themeDp
import com.lanmetec.ui.utils.onStartAndOnStop

@Composable
fun splashContent(showSplash: Boolean = true, content: @Composable () -> Unit) {
    // With the splash off, content is composed directly and no timestamp or lifecycle hook is set
    // up.
    if (!showSplash) {
        content()
        return
    }
    adLogger.log { "splashContent" }

    // Saveable, so the last stop time survives recreation; 0 means no stop has been recorded yet.
    val splashAt = rememberSaveable { mutableStateOf(0L) }
    onStartAndOnStop(
            onStart = { },
            onStop =
            {
                // Remember when the screen was last stopped
                splashAt.value = System.currentTimeMillis()
                log("splashContent onStartAndOnStop fullAdState")
            }
    )

    // Saveable, so once the splash callback has fired, content stays composed after recreation.
    var showContent by rememberSaveable { mutableStateOf(false) }

    wrapContent {
        if (showContent) content()
    }

    // Content stays absent until this callback sets showContent.
    displaySplash(splashAt) {
        adLogger.log { "splashContent showContent $it" }
        showContent = true
    }
}

@Composable
fun AdFlag() {
    // Only the bottom-end corner is rounded, which suits placement at a container's top-start
    // corner.
    Text(
            text = "ad",
            modifier =
            Modifier.background(
                            AppTheme.colors().primary.copy(alpha = adAspectRatio),
                            RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 6.dp,
                                    bottomStart = 0.dp
                            )
                    )
                    .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 1.dp),
            color = AppTheme.colors().onPrimary.copy(alpha = adAspectRatio),
            style = adTextStyle
    )
}

@Composable
fun BoxScope.AdFlagBottomEnd() {
    // Mirror of AdFlag: aligned bottom-end, so only the top-start corner is rounded.
    Text(
            text = "ad",
            modifier =
            Modifier.align(Alignment.BottomEnd)
                    .background(
                            AppTheme.colors().primary.copy(alpha = adAspectRatio),
                            RoundedCornerShape(
                                    topStart = 6.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 0.dp,
                                    bottomStart = 0.dp
                            )
                    )
                    .padding(start = 1.dp, top = 1.dp, end = 1.dp, bottom = 1.dp),
            color = AppTheme.colors().onPrimary.copy(alpha = adAspectRatio),
            style = adTextStyle
    )
}

@Composable
fun AdViewBanner(
        adInfo: AdInfo,
        modifier: Modifier = Modifier,
        height: Dp = themeDp(AppTheme.dimen())
) {
    // Plain remember, so the flag resets to false on recreation; onAdClick receives the state.
    val clicked = remember { mutableStateOf(false) }
    onAdClick(adInfo, clicked)

    // The whole banner, not just the image, sets the click flag.
    Box(modifier = modifier.clickable { clicked.value = true }, contentAlignment = Alignment.TopStart) {
        Row(
                modifier =
                Modifier.background(Color.Black.copy(alpha = 0.8f))
                        .height(height)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // Width is height × 1.33, so a 60dp banner gives an image about 79.8dp wide, cropped
            // to fill.
            ImageApp(
                    adInfo.url,
                    modifier = Modifier.background(Color.Black).size(width = height * 1.33f, height = height),
                    contentScale = ContentScale.Crop
            )
            AdViewBannerText(adInfo)
        }
        // Declared after the Row, so it draws over the image's top-start corner.
        AdFlag()
    }
}
