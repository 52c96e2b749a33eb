/*
 * Composable body for a native ad slot that logs each recomposition, then draws a full-width,
 * centered, vertically padded box whose content depends on the ad. With no ad it shows a
 * self-drawn ad view, using NativeBannerContent for the banner and NativeAdInfoContent for the ad
 * info. While the ad loads it shows a loading placeholder. Once the ad has loaded, NativeAdBanner
 * embeds the platform ad view. nativeHeight is a shared mutable float that is read only during
 * composition, so a change to it appears only after the next recomposition.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanmetec.component.BaseAD
import com.lanmetec.ui.componets.LoadingText
import kotlin.jvm.internal.Ref

internal class NativeAdContent(
    private val modifier: Modifier,
    private val adPadding: Float,
    private val ad: BaseAD<*>?,
    private val nativeHeight: Ref.FloatRef,
    private val bannerMode: Boolean,
    private val place: String
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {

        // This runs on every recomposition, so the log shows how often this slot redraws.
        getLogger().log(NativeRedrawMessage)

        // adPadding is in dp and applies only to the top and bottom, so 8f gives 8.dp above and
        // 8.dp below.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    top = adPadding.dp,
                    bottom = adPadding.dp
                ),
            contentAlignment = Alignment.Center
        ) {

                if (ad == null) {
                    SelfAdView(
                        nativeHeight.element.dp,
                        NativeBannerContent(bannerMode),
                        NativeAdInfoContent(nativeHeight)
                    )
                }//不使用广告时

                else {
                    // Loading is checked before loaded, and if neither holds the box is left
                    // empty.
                    if (ad.isLoading()) {
                        LoadingText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(nativeHeight.element.dp)
                        )
                    }//广告加载中

                    else if (ad.isLoaded()) {
                        Box(
                            modifier = Modifier
                                .background(Color.White)
                                .fillMaxWidth()
                                .wrapContentHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            // The height may range from nativeHeight up to 1.9 times it, so 100f
                            // allows 100.dp to 190.dp, while the width wraps the ad view.
                            AndroidAdView(
                                modifier = Modifier
                                    .align(Alignment.Center)
                                    .wrapContentWidth()
                                    .heightIn(
                                        nativeHeight.element.dp,
                                        nativeHeight.element.times(1.9f).dp
                                    ),
                                NativeAdBanner(ad, place)
                            )
                        }

                    }//广告刚好加载完成
                }
            }

    }
}
