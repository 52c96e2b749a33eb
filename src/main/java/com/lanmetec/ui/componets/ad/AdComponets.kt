/*
 * Compose building blocks for showing ads: native ad slots, banners, a splash screen with a
 * timeout, a full-screen native interstitial, reward buttons and house-ad cards built from AdInfo
 * entries. Many entry points check AdConfigure's isAdEnabled first and render nothing when it is
 * false. native and rewardButton go through adLoader, which composes its content at once if the ad
 * object is already loaded; otherwise adLoaderRetry reloads it once a second and sets the shared
 * loaded flag when it succeeds. Network ad views are hosted in a LinearLayout created by
 * AndroidAdView and handed to the ad object to fill. splashContent records the time the screen
 * stops, and displaySplash uses that time as a key to show the splash again and report through
 * onDone.
 */
package com.lanmetec.ui.componets.ad

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.fennotix.compose.ui.R
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.KeyValueStore
import com.lanmetec.component.AdManager
import com.lanmetec.component.ILog
import com.lanmetec.component.BaseAD
import com.lanmetec.component.BaseADInViewGroup
import com.lanmetec.component.IntentTools
import com.lanmetec.component.KoinTools
import com.lanmetec.component.getActivity
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.dialogs.closeButton
import com.lanmetec.ui.shop.shopNativeAdRow
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colorPalette
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.horizontalPadding
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.themeDp
import com.lanmetec.ui.theme.typography
import com.lanmetec.ui.theme.verticalPadding
import com.lanmetec.ui.utils.onStartAndOnStop
import kotlinx.coroutines.delay
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldScope
import me.onebone.toolbar.CollapsingToolbarScope
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/*
 * Full-screen native interstitial overlay: it logs its state, shows the native
 * ad when ads are on, and places the close controls around it.
 */

@Composable
fun nativeInterstitial(popState: MutableState<Boolean>) {
    // Logged on every recomposition, before the enabled check, so the log shows redraws even when
    // ads are off.
    logNativeInterstitial("redraw popState=${popState.value}")
    if (!AdConfigure.instance.isAdEnabled()) {
        logNativeInterstitial("popState=${popState.value}")
        return
    }

    adLogger.log { "show native ${popState.value}" }
    if (popState.value) {
        // An empty handler swallows the back press while the overlay is up, so only the close
        // buttons dismiss it.
        BackHandler {}
        // The no-op clickable on the full-screen dimmed column consumes taps so they do not reach
        // the screen underneath.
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
            // TopStart box lets the first close button overlap the card's top-end corner through
            // align(TopEnd).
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
                    // Uses bannerAdHeight (270) rather than the default native height, with no
                    // extra padding.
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

/**
 * Fixed-height centered slot that shows a self-hosted ad, or defaultView when
 * NativeViewModel.adList is empty.
 */
@Composable
fun SelfAdView(height: Dp, defaultView: @Composable () -> Unit, selfAdComposable: @Composable (AdInfo) -> Unit) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxWidth().height(height)) {
        // random() is evaluated on every recomposition, so the chosen entry can change each time
        // this slot redraws.
        NativeViewModel.adList.let {
            if (it.isEmpty()) defaultView()
            else selfAdComposable(NativeViewModel.adList.random())
        }
    }
}

/**
 * Gates content on the ad being loaded; the remembered flag starts from baseAD.isLoaded at first
 * composition and is later set by adLoaderRetry.
 */
@Composable
fun adLoader(place: String, baseAD: BaseAD<*>, content: @Composable (BaseAD<*>?) -> Unit) {
    adLogger.log { "adLoader load redraw $place ${baseAD.isLoaded}" }
    // Remembered without a key, so passing a different baseAD later does not reset the flag.
    val adLoader = remember {
        mutableStateOf(baseAD.isLoaded)
    }
    // When not loaded, retries twice; adLoaderRetry sets adLoader to true on success, which
    // recomposes this branch into content(baseAD).
    if (adLoader.value) {
        content(baseAD)
        // The Unit key gives one dispose log when the loaded content leaves composition.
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
    // The caller has already switched to its content, so nothing more is drawn here.
    if (loaded.value) {
        adLogger.log { "adLoader Retry loaded" }
        return
    }
    // Remembered count of attempts left; it is also the key of the effect below, so each decrement
    // restarts it.
    val tryCount = remember {
        mutableStateOf(retryCount)
    }
    // Exhausted: content gets null so it can show a fallback, and one more load is requested under
    // the plain place name.
    if (tryCount.value == 0) {
        content(null)
        baseAD.load(place) { }
        adLogger.log { "adLoader Retry failed" }
        return
    }
    // While retrying, content still receives the unloaded ad so it can show a loading state from
    // isLoading.
    content(baseAD)
    adLogger.log { "adLoader Retry $place ${tryCount.value} baseAD.isLoaded()=${baseAD.isLoaded}" }
    // Example with retryCount 2: loads "place2", waits 1 s, not loaded so count becomes 1; loads
    // "place1", waits, count becomes 0 and the branch above takes over, about two seconds in all.
    LaunchedEffect(tryCount.value) {
        if (tryCount.value <= 0) return@LaunchedEffect
        // The remaining count is appended to the place label, so each attempt is logged under a
        // distinct name.
        baseAD.load(place + tryCount.value) { }
        delay(1000)
        adLogger.log { "adLoader Retry delayed $place ${tryCount.value} baseAD.isLoaded()=${baseAD.isLoaded}" }
        // Success sets the caller's flag rather than local state, so the parent adLoader
        // recomposes and stops using this retry path.
        if (baseAD.isLoaded)
            loaded.value = true
        else tryCount.value = tryCount.value - 1
    }
}

/**
 * Property delegates resolved through KoinTools and shared by every composable in this file.
 */
val adLogger by KoinTools.injectLog("ad_compose")
val preferences by KoinTools.injectPreferencesMgr()
val bannerManager by KoinTools.injectAd()
/**
 * Heights are in dp units, converted with .dp where used; 100 is the default for native() and 270
 * is used by the interstitial.
 */
val nativeAdHeight by lazy { 100f }
val bannerAdHeight by lazy { 270f }
var splashHeight = 0f

/**
 * Stores the current wall-clock time in milliseconds under the full_ad_showed_time preference key.
 */
fun markFullAdShown() {
    saveFullAdShownTime()
}

/**
 * The default modifier computes zero height when ads are off, and the function then returns before
 * drawing anything.
 */
@Composable
fun banner(place: String = "banner_ad", banner: BaseADInViewGroup<*>? = bannerManager.nativeAd, modifier: Modifier = Modifier
    .fillMaxWidth()
    .height(if (AdConfigure.instance.isAdEnabled()) themeDp(AppTheme.bannerHeight()) else 0.dp)){
    if(!AdConfigure.instance.isAdEnabled()) return
    val interval = AdConfigure.instance.bannerNative
    // Asks the banner native pool for its next ad and only reads whether it is loaded, to choose
    // between the native banner and a four-column shop row.
    val getNativeFirst = interval.getNextNative("$place in banner").isLoaded
    if(getNativeFirst){
        nativeBanner("native_in_banner")
    }else{
        shopNativeAdRow(gridCount = 4)
    }
}

/**
 * Debug log lines carry a splashContent prefix so splash flow messages can be filtered together.
 */
fun log(msg: String){
    adLogger.logDebug{ "splashContent:$msg" }
}

internal fun logNativeInterstitial(msg: String){
    adLogger.logDebug{ "splashContent nativeInterstitial:$msg" }
}




private fun saveFullAdShownTime() {
    preferences.putLong("full_ad_showed_time", System.currentTimeMillis())
}

/**
 * Shows a splash ad for a given key, ends it after a timeout or when the ad finishes, then reports
 * through onDone.
 */
@Composable
fun displaySplash(splashState: MutableState<Long>, onDone: (failed: Boolean)->Unit){
    // The key is the last stop time written by splashContent; a new value means the screen came
    // back and the splash should run again.
    val splashTimeKey = splashState.value
    val displayAD = remember { mutableStateOf(true) }
    // Saveable, so the key already handled survives recreation and the splash is not repeated for
    // the same stop.
    val displayTime = rememberSaveable() { mutableStateOf(splashTimeKey) }
    // Re-arms after a finished splash when the key changed; the state writes trigger a
    // recomposition that takes the else branch.
    if(!displayAD.value && displayTime.value != splashTimeKey ){
        displayAD.value = true
        displayTime.value = splashTimeKey
    }else {
        val nativeInterstitialState = remember {
            mutableStateOf(false)
        }
        // Composed on every pass but draws nothing until nativeInterstitialState is set by the
        // splash callback below.
        nativeInterstitial(nativeInterstitialState)
        log("1 displaySplash redraw ${displayAD.value}")
        if (displayAD.value) {
            // Countdown in milliseconds; it is a plain local captured by the effect and by the
            // splash callbacks, not Compose state.
            val TOTAL_WAIT = 5000
            var waitTotal = TOTAL_WAIT
            // Keyed on the stop time, so a new key cancels the running countdown and starts a
            // fresh one.
            LaunchedEffect(splashTimeKey) {
                // Count down the wait; when it runs out, end the splash without an ad.
                while (waitTotal >= 0) {
                    waitTotal -= 500
                    delay(500)
                }
                // The loop checks 5000, 4500, down to 0, which is 11 passes of 500 ms, so an
                // uninterrupted wait ends after about 5.5 s with onDone(false).
                displayAD.value = false
                log("displaySplash callback false")
                onDone(false)
            }
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // Per-splash flag passed to the adClickedContentLambda hook, whose default draws
                // nothing.
                val isDisplayAD = remember { mutableStateOf(true) }
                adClickedContentLambda(isDisplayAD)
                // showSplash receives the hosting view plus two callbacks: the first resets the
                // countdown to the full 5000 ms, the second ends the splash.
                AndroidAdView(modifier = Modifier.fillMaxSize(), showad = { vg ->
                    AdConfigure.instance.showSplash(
                        "splashContent",
                        vg,
                        { waitTotal = TOTAL_WAIT },
                        { _ ->
                            displayAD.value = false
                            // After the splash ad ends, the native interstitial overlay is raised
                            // and onDone receives true.
                            nativeInterstitialState.value = true
                            onDone(true)
                        }
                    )
                })
            }
        }
    }
}

/**
 * Native ad slot of fixed height: takes the next ad from a pool, waits for it through adLoader and
 * hosts it in an Android view.
 */
@Composable
fun native(
    place: String,
    adHeight: Float? = null,
    adPadding: Dp = 0.dp,
    bannerMode: Boolean = false,
    modifier: Modifier = Modifier
) {
    // A null adHeight falls back to nativeAdHeight, 100, so native("x") gives a 100 dp slot.
    val nativeHeight = adHeight ?: nativeAdHeight
    adLogger.log { "native_place=$place nativeHeight = $nativeHeight" }
    if (!AdConfigure.isAdEnabled()) return
    // Banner mode draws from the banner native pool, otherwise from the common one
    val adNative = (if (bannerMode) AdConfigure.bannerNative else AdConfigure.commonNative).getNextNative(place)
    // baseAD may be null once retries run out; the safe cast below then shows nothing in the
    // container.
    adLoader(place = place, baseAD = adNative) { baseAD ->
        AdWrap {
            // Padding is applied inside the fixed height, so the ad view keeps nativeHeight while
            // its box is inset by adPadding.
            Box(modifier = modifier.fillMaxWidth().height(nativeHeight.dp).padding(adPadding)) {
                // The ad object is given the container view and then shown, using the place name
                // for its label.
                AndroidAdView(Modifier.fillMaxWidth().height(nativeHeight.dp)) { container ->
                    (baseAD as? BaseADInViewGroup<*>)?.setViewGroup { container }?.show(place) {}
                }
                // Banner-mode slots get no "ad" corner marker.
                if (!bannerMode) {
                    AdFlagBottomEnd()
                }
            }
        }
    }
}

/**
 * 90 dp native ad drawn from the banner pool, used by banner() when that pool has a loaded ad.
 */
@Composable
fun nativeBanner(place: String) {
    native(
        place = place,
        adHeight = 90f,
        bannerMode = true
    )
}

private val adManagerLazy = KoinTools.injectAd()
private val adLoggerLazy = KoinTools.injectLog("ad_compose")
private val preferencesLazy = KoinTools.injectPreferencesMgr()
/**
 * Composable hook called by displaySplash with a per-splash flag; it draws nothing by default.
 */
internal var adClickedContentLambda: @Composable (MutableState<Boolean>) -> Unit = { }

/**
 * Screen width in dp times adHeight: 1080 px at density 3 is 360 dp, times 0.56 gives 201.6; lazy,
 * so adHeight is read only at first access.
 */
private val bigNativeHeight by lazy {
    Resources.getSystem().displayMetrics.run { widthPixels / density * adHeight }
}
private var adHeight = 0.56f
/**
 * bigNativeHeight scaled by 0.8, so 201.6 becomes 161.28.
 */
private val fairNativeHeight by lazy { bigNativeHeight * adAspectRatio }
/**
 * Text style of the small "ad" markers drawn by AdFlag and AdFlagBottomEnd.
 */
internal var adTextStyle = TextStyle(fontSize = 8.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.4.sp)

/**
 * Also used as the alpha of the ad marker's background and text colors.
 */
internal val adAspectRatio = 0.8f
private val adPlace = "[]"

// Handles a click on an ad entry: an app id opens its store page, an http url is shown
// in a web view dialog, any other url is opened through an intent when possible.
@Composable
fun onAdClick(
    adInfo: AdInfo,
    clicked: MutableState<Boolean>
) {

    // Does nothing until clicked is true; callers compose this on every pass and set the flag from
    // their click handlers.
    if (!clicked.value) return
    val context = LocalContext.current
    context.getActivity()
    if (adInfo.appid.isBlank()) {
        // startsWith("http") also matches https urls, so both open in the in-app web view dialog.
        if (adInfo.url.startsWith("http")) {
            // clicked stays true while the dialog is up and is cleared only when it is dismissed.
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
            // The url is fired as an ACTION_VIEW intent only when canOpenUrl accepts it, and the
            // flag is then cleared.
            if (canOpenUrl(adInfo.url)) {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(adInfo.url)
                )
                IntentTools.instance.startActivity(
                    context.getActivity(), intent
                )
                clicked.value = false
            } else {
                // clicked stays true in this branch.
                Toast.makeText(context, "${adInfo.url} 不存在", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    } else {
        // A non-blank appid takes priority over the url.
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
    // Reward button wrapped in adLoader on the shared reward ad, so it gets the loaded ad, the ad
    // during retries, or null after they fail.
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
            // Loading is checked before loaded, so an ad that reports both shows the animation.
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
                // The null and failed cases show the retry button only when ads are on; reloadAd
                // asks the reward ad to load again for the same place.
                if (AdConfigure.instance.isAdEnabled()) {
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

/**
 * Shows content behind a splash ad flow, or directly when showSplash is false.
 */
@Composable
fun splashContent(showSplash: Boolean = true, content: @Composable () -> Unit) {
    if (!showSplash) {
        content()
        return
    }
    adLogger.log { "splashContent" }

    // Last stop time, 0 until the first onStop; saveable so it survives recreation.
    val splashAt = rememberSaveable { mutableStateOf(0L) }
    // Each stop writes a new time, which displaySplash sees as a new key and uses to show the
    // splash again.
    onStartAndOnStop(
            onStart = { },
            onStop =
            {
                // Remember when the screen was last stopped
                splashAt.value = System.currentTimeMillis()
                log("splashContent onStartAndOnStop fullAdState")
            }
    )

    // Set true by displaySplash's onDone and not reset in this function, so content stays shown
    // after later splashes.
    var showContent by rememberSaveable { mutableStateOf(false) }

    wrapContent {
        if (showContent) content()
    }

    // onDone sets showContent whether the splash timed out (false) or the ad finished (true).
    displaySplash(splashAt) {
        adLogger.log { "splashContent showContent $it" }
        showContent = true
    }
}

/**
 * Small "ad" label with only the bottom-end corner rounded, meant for a top-start position.
 */
@Composable
fun AdFlag() {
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

/**
 * "ad" label aligned to the box's bottom end, rounded at its top-start corner, the side facing
 * into the ad.
 */
@Composable
fun BoxScope.AdFlagBottomEnd() {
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

/**
 * Card for an AdInfo entry: image on the left, text on the right, "ad" label over the top-start
 * corner.
 */
@Composable
fun AdViewBanner(
        adInfo: AdInfo,
        modifier: Modifier = Modifier,
        height: Dp = themeDp(AppTheme.dimen())
) {
    // A tap anywhere on the card sets this flag, and onAdClick reacts on the next recomposition.
    val clicked = remember { mutableStateOf(false) }
    onAdClick(adInfo, clicked)

    Box(modifier = modifier.clickable { clicked.value = true }, contentAlignment = Alignment.TopStart) {
        Row(
                modifier =
                Modifier.background(Color.Black.copy(alpha = 0.8f))
                        .height(height)
                        .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
        ) {
            // Image width is 1.33 times the height, so a 60 dp card gives an image about 80 dp
            // wide.
            ImageApp(
                    adInfo.url,
                    modifier = Modifier.background(Color.Black).size(width = height * 1.33f, height = height),
                    contentScale = ContentScale.Crop
            )
            // Inside a Row, this resolves to the RowScope version of AdViewBannerText.
            AdViewBannerText(adInfo)
        }
        AdFlag()
    }
}

/**
 * Vertical layout of an AdInfo entry: description, cover image, then title and action button.
 */
@Composable
fun BoxScope.AdViewBannerText(adInfo: AdInfo) {
    Column(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxWidth()
            .align(Alignment.TopStart)
            .padding(0.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Own click state, set only by the action button, separate from any click state of the
        // parent.
        val clicked = remember { mutableStateOf(false) }
        onAdClick(adInfo, clicked)
        HtmlText(
            adInfo.des,
            color = Color.White.copy(alpha = 0.8f),
            iconHeight = 32.dp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.2f))
                .padding(start = 12.dp, top = 2.dp, end = 12.dp, bottom = 2.dp)
        )
        // weight(1f) gives the cover all height left after the description and the title row.
        ImageApp(
            adInfo.cover,
            modifier = Modifier
                .background(Color.Black)
                .weight(1f)
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.1f))
                .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The title takes the remaining width, pushing the button to the end of the row.
            Text(
                adInfo.title,
                modifier = Modifier.weight(1f),
                color = Color.White.copy(alpha = 0.9f),
                style = AppTheme.typography.subtitle1,
                textAlign = TextAlign.Start
            )
            Box(
                modifier = Modifier
                    .alpha(0.9f)
                    .wrapContentSize()
                    .clip(RoundedCornerShape(6.dp))
                    .background(AppTheme.colors.primary, RoundedCornerShape(0.dp))
                    .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp)
                    .clickable { clicked.value = true },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    adInfo.button,
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.subtitle1,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Horizontal layout of an AdInfo entry: a weighted text column next to a bottom-aligned button.
 */
@Composable
fun RowScope.AdViewBannerText(adInfo: AdInfo) {
    val spaceSize = AppTheme.spacing()
    // weight(1f) makes the column take all width the button does not use.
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

/**
 * Full-width clickable AdInfo card for splash use, with the "ad" label at its top start.
 */
@Composable
fun AdViewSplash(adInfo: AdInfo, modifier: Modifier) {
    val clickState = remember { mutableStateOf(false) }
    onAdClick(adInfo, clickState)
    // The outer click handles taps outside the button; the button has its own handler and state
    // inside AdViewBannerText.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                clickState.value = true
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Inside a Box, this resolves to the BoxScope version of AdViewBannerText.
        AdViewBannerText(adInfo)
        AdFlag()
    }
}

/**
 * Renders adContent only when ads are enabled; otherwise it only logs.
 */
@Composable
fun AdWrap(adContent: @Composable () -> Unit) {
    val autoAd = AdConfigure.instance.isAdEnabled()
    if (autoAd) {
        // Called on every composition of the wrapper, before the ad content.
        NativeViewModel.loadSelfAdList()
        adContent()
    } else adLogger.log { 0 }
}

/**
 * Hosts a LinearLayout in Compose and passes it to showad, for ad views that need an Android
 * ViewGroup.
 */
@Composable
fun AndroidAdView(
    modifier: Modifier,
    showad: (ViewGroup) -> Unit
) {
    // The outer box uses a plain Modifier; the caller's modifier, including its size, goes to the
    // AndroidView.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Remembered per showad instance, so a new lambda from the caller gives a new update and
        // reruns it on the layout.
        val update: (LinearLayout) -> Unit = remember(showad) {
            { vg ->
                showad(vg)
                adLogger.log {
                    "AdView ${vg.width}x${vg.height}"
                }
            }
        }
        // factory creates the LinearLayout once; update runs after creation and again when update
        // changes.
        AndroidView(
            factory = { context -> LinearLayout(context) },
            // clicks are consumed but not handled
            modifier = modifier.clickable(enabled = false) { adLogger.log { -2 } },
            update = update
        )
    }
}

/**
 * banner toolbar
 */
@Composable
fun BannerToolBar(space: String, content: @Composable CollapsingToolbarScaffoldScope.() -> Unit = {}) {
    // Collapsing toolbar whose head is a banner over a background-to-primary gradient.
    CollapsingToolBar(
        head = {
            val primary = AppTheme.colors().primary
            val background = AppTheme.colors().background
            Box(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            background,
                            primary
                        )
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // space is passed as banner's place name.
                banner(space)
            }
        },
        content = content
    )
}

/**
 * none ad toolbar
 */
@Composable
fun CollapsingToolBar(
    head: @Composable (CollapsingToolbarScope.() -> Unit),
    content: @Composable (CollapsingToolbarScaffoldScope.() -> Unit) = {}
) {
    // With EnterAlways, the head collapses while the body scrolls down and reappears as soon as it
    // scrolls back up.
    CollapsingToolbarScaffold(
        modifier = Modifier,
        state = rememberCollapsingToolbarScaffoldState(),
        scrollStrategy = ScrollStrategy.EnterAlways,
        toolbar = { head() },
        body = { content() }
    )
}

/**
 * native toolbar
 */
@Composable
fun NativeToolBar(space: String, content: @Composable CollapsingToolbarScaffoldScope.() -> Unit = {}) {
    // Same collapsing toolbar, but the head holds a default-height native ad slot.
    CollapsingToolBar(
        head = {
            val primary = AppTheme.colors().primary
            val background = AppTheme.colors().background
            Box(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            background,
                            primary
                        )
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Uses the default height of 100 and the common native pool, and shows the "ad"
                // marker.
                native(space)
            }
        },
        content = content
    )
}

/**
 * Composes the content only while visible is true; it leaves composition, and loses remembered
 * state, when the flag turns false.
 */
@Composable
fun ComposableVisible(visible: MutableState<Boolean>, composable: @Composable () -> Unit) {
    if (visible.value) {
        composable()
    }
}
