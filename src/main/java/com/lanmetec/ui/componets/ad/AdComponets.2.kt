package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.lanmetec.component.BaseAD
import kotlinx.coroutines.delay

@Composable
fun SelfAdView(height: Dp, defaultView: @Composable () -> Unit, selfAdComposable: @Composable (AdInfo) -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxWidth().height(height)) {
        NativeViewModel.adList.let {
            // An empty list shows defaultView; otherwise random() runs on every recomposition, so
            // the shown ad can change between redraws.
            if (it.isEmpty()) defaultView()
            else selfAdComposable(NativeViewModel.adList.random())
        }
    }
}

@Composable
fun adLoader(place: String, baseAD: BaseAD<*>, content: @Composable (BaseAD<*>?) -> Unit) {
    adLogger.log { "adLoader load redraw $place ${baseAD.isLoaded}" }
    // Captured once when first composed; after that it only turns true through adLoaderRetry,
    // which gets two attempts (about two seconds).
    val adLoader = remember {
        mutableStateOf(baseAD.isLoaded)
    }
    if (adLoader.value) {
        content(baseAD)
        DisposableEffect(Unit) {
            onDispose {
                adLogger.log { "adLoader onDispose ${baseAD.isLoaded}" }
            }
        }
    } else
        adLoaderRetry(place, baseAD, 2, loaded = adLoader, content = content)
}

// Reloads the ad once per second until it is loaded or the retries run out.
@Composable
fun adLoaderRetry(
    place: String, baseAD: BaseAD<*>, retryCount: Int = 20, loaded: MutableState<Boolean>, content: @Composable (BaseAD<*>?) -> Unit
) {
    if (loaded.value) {
        adLogger.log { "adLoader Retry loaded" }
        return
    }
    val tryCount = remember {
        mutableStateOf(retryCount)
    }
    // At zero, content gets null and one more load uses the bare place.
    if (tryCount.value == 0) {
        content(null)
        baseAD.load(place) { }
        adLogger.log { "adLoader Retry failed" }
        return
    }
    // Content receives the ad while it is still loading.
    content(baseAD)
    adLogger.log { "adLoader Retry $place ${tryCount.value} baseAD.isLoaded()=${baseAD.isLoaded}" }
    // Keyed on tryCount, so each decrement restarts this effect, giving one load and a one-second
    // wait per attempt. Load keys count down, e.g. "home2" then "home1".
    LaunchedEffect(tryCount.value) {
        if (tryCount.value <= 0) return@LaunchedEffect
        baseAD.load(place + tryCount.value) { }
        delay(1000)
        adLogger.log { "adLoader Retry delayed $place ${tryCount.value} baseAD.isLoaded()=${baseAD.isLoaded}" }
        if (baseAD.isLoaded)
            loaded.value = true
        else tryCount.value = tryCount.value - 1
    }
}
