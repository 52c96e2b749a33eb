package com.lanmetec.ui.componets.ad

import com.lanmetec.component.BaseADInViewGroup
import android.content.res.Resources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fennotix.domain.util.AdConfigure
import com.lanmetec.component.KoinTools

@Composable
fun native(
    place: String,
    adHeight: Float? = null,
    adPadding: Dp = 0.dp,
    bannerMode: Boolean = false,
    modifier: Modifier = Modifier
) {
    // Resolved and logged before the enabled check, so the log appears even when ads are off.
    val nativeHeight = adHeight ?: nativeAdHeight
    adLogger.log { "native_place=$place nativeHeight = $nativeHeight" }
    // With ads disabled nothing is composed, so no space is reserved.
    if (!AdConfigure.isAdEnabled()) return
    // Banner mode draws from the banner native pool, otherwise from the common one
    val adNative = (if (bannerMode) AdConfigure.bannerNative else AdConfigure.commonNative).getNextNative(place)
    adLoader(place = place, baseAD = adNative) { baseAD ->
        AdWrap {
            Box(modifier = modifier.fillMaxWidth().height(nativeHeight.dp).padding(adPadding)) {
                AndroidAdView(Modifier.fillMaxWidth().height(nativeHeight.dp)) { container ->
                    (baseAD as? BaseADInViewGroup<*>)?.setViewGroup { container }?.show(place) {}
                }
                // Banner mode leaves out the corner ad flag.
                if (!bannerMode) {
                    AdFlagBottomEnd()
                }
            }
        }
    }
}

@Composable
fun nativeBanner(place: String) {
    native(
        place = place,
        adHeight = 90f,
        bannerMode = true
    )
}

private val adLazyOne = KoinTools.injectAd()
private val adLazyTwo = KoinTools.injectLog("ad_compose")
private val adBackground = KoinTools.injectPreferencesMgr()
internal var adClickedContentLambda: @Composable (MutableState<Boolean>) -> Unit = { }

private val bigNativeHeight by lazy {
    // Screen width in dp times adHeight, computed once on first use, so later changes to adHeight
    // do not apply. Example: 1080 px at density 2.75 is about 392.7 dp, times 0.56 gives about 220
    // dp.
    Resources.getSystem().displayMetrics.run { widthPixels / density * adHeight }
}
private var adHeight = 0.56f
/**
 * Lazy, so adAspectRatio, declared further down, is already set when this is first read. Example:
 * 220 dp times 0.8 gives 176 dp.
 */
private val fairNativeHeight by lazy { bigNativeHeight * adAspectRatio }
internal var adTextStyle = TextStyle(fontSize = 8.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.4.sp)

internal val adAspectRatio = 0.8f
private val adPlace = "[]"
