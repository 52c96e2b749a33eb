package com.lanmetec.ui.componets.ad

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fennotix.compose.ui.R
import com.fennotix.domain.util.AdConfigure
import com.lanmetec.component.IntentTools
import com.lanmetec.component.getActivity
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes

// Handles a click on an ad entry: an app id opens its store page, an http url is shown
// in a web view dialog, any other url is opened through an intent when possible.
@Composable
fun onAdClick(
    adInfo: AdInfo,
    clicked: MutableState<Boolean>
) {

    // This runs during composition, so clicked acts as a trigger. Nothing is shown or launched
    // until it is true, and the launching branches reset it so a recomposition does not repeat the
    // action.
    if (!clicked.value) return
    val context = LocalContext.current
    context.getActivity()
    if (adInfo.appid.isBlank()) {
        // Only reached with a blank appid. The "http" prefix also matches "https" urls.
        if (adInfo.url.startsWith("http")) {
            // The dialog stays composed while clicked is true. Dismissing it clears the flag,
            // which removes the dialog.
            Dialog(onDismissRequest = { clicked.value = false }) {
                val color = AppTheme.colors.onSurface
                val shape = AppTheme.shapes.large
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 12.dp, bottom = 12.dp)
                        .clip(shape)
                        .border(1.dp, color.copy(alpha = 0.5f), shape),
                    contentAlignment = Alignment.TopStart
                ) {
                    AdWebViewScreen(adInfo.url)
                }
            }
        } else {
            if (canOpenUrl(adInfo.url)) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(adInfo.url)
                )
                IntentTools.instance.startActivity(
                    context.getActivity(), intent
                )
                // Cleared right after launching so the next recomposition does not start the
                // activity again.
                clicked.value = false
            } else {
                Toast.makeText(context, "${adInfo.url} 不存在", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    } else {
        // A non-blank appid takes priority over any url.
        IntentTools.instance.openGooglePlay(context, adInfo.appid)
        clicked.value = false
    }
}

/** Loads the rewarded ad again for place. */
fun reloadAd(place: String) = bannerManager.rewardAd.load(place) {}

// Shows a loading animation while the reward ad loads, the button once it is loaded,
// and a retry button otherwise when ads are enabled.
@Composable
fun rewardButton(place: String, text: String = "", onClick: () -> Unit) {
    adLoader(
        place,
        bannerManager.rewardAd
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The ad may be null. A null ad, or one neither loading nor loaded, falls to the retry
            // branch.
            if (it != null && it.isLoading) {
                AnimatedView(
                    R.raw.a,
                    Modifier
                        .fillMaxWidth()
                        .height(48.dp),
                    0.dp
                )
            } else if (it != null && it.isLoaded) {
                wrapContent { appButton(text, onClick = onClick) }
            } else {
                // With ads disabled the box stays empty.
                if (AdConfigure.instance.isAdEnabled()) {
                    // Reloads by the same place passed to AdLoader.
                    appButton(
                        "重试",
                        modifier = Modifier.scale(scaleAnimate()),
                        onClick = { reloadAd(place) }
                    )
                }
            }
        }
    }
}
