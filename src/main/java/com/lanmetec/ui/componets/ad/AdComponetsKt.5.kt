package com.lanmetec.ui.componets.ad

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fennotix.domain.util.AdConfigure
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.horizontalPadding
import com.lanmetec.ui.theme.typography
import com.lanmetec.ui.theme.verticalPadding

@Composable
fun RowScope.AdViewBannerText(adInfo: AdInfo) {
    val spaceSize = AppTheme.spacing()
    Column(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .padding(
                start = spaceSize.horizontalPadding(),
                top = spaceSize.verticalPadding(),
                end = spaceSize.horizontalPadding(),
                bottom = spaceSize.verticalPadding()
            )
            .weight(1f),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = adInfo.title,
            modifier = Modifier,
            color = Color.White.copy(0.9f),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.subtitle1
        )
        // Fixed 32.dp height for the description, whatever its length.
        HtmlText(
            adInfo.des,
            color = Color.White.copy(alpha = 0.8f),
            iconHeight = 32.dp,
            modifier = Modifier,
        )
    }
    Box(
        modifier = Modifier
            .alpha(0.9f)
            .align(Alignment.Bottom)
            .wrapContentSize()
            // only the top-start corner is rounded
            .clip(RoundedCornerShape(topStart = 6.dp))
            .background(AppTheme.colors.primary, RoundedCornerShape(0.dp))
            .padding(start = 6.dp, end = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = adInfo.button,
            color = AppTheme.colors.onPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.button
        )
    }
}

@Composable
fun AdViewSplash(adInfo: AdInfo, modifier: Modifier) {
    // Remembered so the clicked flag survives recomposition; the click only sets it, and onAdClick
    // receives the same state.
    val clickState = remember { mutableStateOf(false) }
    onAdClick(adInfo, clickState)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                clickState.value = true
            },
        contentAlignment = Alignment.TopStart
    ) {
        AdViewBannerText(adInfo)
        // Box stacks later children on top, so the flag is drawn over the splash content.
        AdFlag()
    }
}

@Composable
fun AdWrap(adContent: @Composable () -> Unit) {
    // Checked on every recomposition, so loadSelfAdList also runs on each recomposition while ads
    // are enabled.
    val autoAd = AdConfigure.instance.isAdEnabled()
    if (autoAd) {
        NativeViewModel.loadSelfAdList()
        adContent()
    } else adLogger.log { 0 }
}

@Composable
fun AndroidAdView(
    modifier: Modifier,
    showad: (ViewGroup) -> Unit
) {
    // The caller's modifier goes to the AndroidView, not to this wrapping Box.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Keyed on showad, so the same update lambda is reused across recompositions until a
        // different callback is passed in.
        val update: (LinearLayout) -> Unit = remember(showad) {
            { vg ->
                showad(vg)
                adLogger.log {
                    // Width and height can read 0 when update runs before the LinearLayout has
                    // been laid out.
                    "AdView ${vg.width}x${vg.height}"
                }
            }
        }
        AndroidView(
            factory = { context -> LinearLayout(context) },
            // clicks are consumed but not handled
            modifier = modifier.clickable(enabled = false) { adLogger.log { -2 } },
            update = update
        )
    }
}
