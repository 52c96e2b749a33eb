package com.lanmetec.ui.componets.ad

import com.lanmetec.component.KoinTools
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.KeyValueStore
import com.lanmetec.component.AdManager
import com.lanmetec.component.AdWebLoader
import com.lanmetec.component.BaseADInViewGroup
import com.lanmetec.ui.shop.shopNativeAdRow
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeDp
import kotlinx.coroutines.delay

val adLogger by KoinTools.injectLog("ad_compose")
val preferences by KoinTools.injectPreferencesMgr()
val bannerManager by KoinTools.injectAd()
val nativeAdHeight by lazy { 100f }
val bannerAdHeight by lazy { 270f }
var splashHeight = 0f

fun markFullAdShown() {
    saveFullAdShownTime()
}

@Composable
fun banner(place: String = "banner_ad", banner: BaseADInViewGroup<*>? = bannerManager.nativeAd, modifier: Modifier = Modifier
    .fillMaxWidth()
    .height(if (AdConfigure.instance.isAdEnabled()) themeDp(AppTheme.bannerHeight()) else 0.dp)){
    // Draws nothing, and the default modifier already collapses the height to 0 dp.
    if(!AdConfigure.instance.isAdEnabled()) return
    val interval = AdConfigure.instance.bannerNative
    val getNativeFirst = interval.getNextNative("$place in banner").isLoaded
    if(getNativeFirst){
        nativeBanner("native_in_banner")
    }else{
        shopNativeAdRow(gridCount = 4)
    }
}

fun log(msg: String){
    adLogger.logDebug{ "splashContent:$msg" }
}

internal fun logNativeInterstitial(msg: String){
    adLogger.logDebug{ "splashContent nativeInterstitial:$msg" }
}




private fun saveFullAdShownTime() {
    // Stored as epoch milliseconds.
    preferences.putLong("full_ad_showed_time", System.currentTimeMillis())
}

@Composable
fun displaySplash(splashState: MutableState<Long>, onDone: (failed: Boolean)->Unit){
    val splashTimeKey = splashState.value
    val displayAD = remember { mutableStateOf(true) }
    val displayTime = rememberSaveable() { mutableStateOf(splashTimeKey) }
    // When the splash was dismissed and splashState now holds a new key, this pass only re-arms it
    // and records the key; the ad is drawn on the next recomposition.
    if(!displayAD.value && displayTime.value != splashTimeKey ){
        displayAD.value = true
        displayTime.value = splashTimeKey
    }else {
        val nativeInterstitialState = remember {
            mutableStateOf(false)
        }
        nativeInterstitial(nativeInterstitialState)
        log("1 displaySplash redraw ${displayAD.value}")
        if (displayAD.value) {
            val TOTOAL_WAIT = 5000
            // The countdown and the display listener share this counter; each ad display resets it
            // to 5000 so the timeout starts over.
            var waitTotal = TOTOAL_WAIT
            // Keyed on splashTimeKey, so a new key starts a fresh countdown.
            LaunchedEffect(splashTimeKey) {
                // Count down the wait; when it runs out, end the splash without an ad.
                while (waitTotal >= 0) {
                    // Starting at 5000 with 500 ms steps, the loop runs 11 times before the value
                    // drops below zero, so the timeout is about 5.5 s without a display.
                    waitTotal -= 500
                    delay(500)
                }
                // On timeout the splash ends with failed = false.
                displayAD.value = false
                log("displaySplash callback false")
                onDone(false)
            }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                val isDisplayAD = remember { mutableStateOf(true) }
                adClickedContentLambda(isDisplayAD)
                AndroidAdView(modifier = Modifier.fillMaxSize(), showad = { vg ->
                    AdConfigure.instance.showSplash(
                        "splashContent",
                        vg,
                        { waitTotal = TOTOAL_WAIT },
                        { _ ->
                            // This path reports failed = true and turns on NativeInterstitial in
                            // place of the splash.
                            displayAD.value = false
                            nativeInterstitialState.value = true
                            onDone(true)
                        }
                    )
                })
            }
        }
    }
}
