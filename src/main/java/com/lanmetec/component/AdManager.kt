package com.lanmetec.component

import com.fennotix.domain.util.AdConfigure
import android.app.Activity
import android.app.Application
import com.fennotix.domain.util.ActivityHolder
import java.util.ArrayList

interface AdManager {

    val keyInfo: AdKeyInfo

    val activityHolder: ActivityHolder

    val bannerAd: BaseADInViewGroup<*>

    /** A manager without a single native slot has none. */
    val nativeAd: BaseADInViewGroup<*>?
        get() = null

    /** A manager without a splash slot has none. */
    val splashAd: BaseADInViewGroup<*>?
        get() = null

    val multiBannerAds: ArrayList<BaseMultiADInViewGroup<*>>

    val interstitialAd: BaseAD<*>

    val rewardAd: BaseAD<*>

    val multiInterstitialAds: ArrayList<BaseMultiADInViewGroup<*>>

    /**
     * Returns an AdManager so setup can be chained.
     */
    fun initialize(application: Application): AdManager

    /**
     * Named after activity lifecycle stages; none of these receives a saved-state Bundle.
     */
    fun onActivityCreated(activity: Activity)

    fun onActivityStarted(activity: Activity)

    fun onActivityResumed(activity: Activity)

    fun onActivityPaused(activity: Activity)

    fun onActivityStopped(activity: Activity)

    fun onActivitySaveInstanceState(activity: Activity)

    fun onActivityDestroyed(activity: Activity)

    fun onActivityRestarted(activity: Activity) {}

    fun onActivityFinishing(activity: Activity) {}
}

/** The ad manager under its other name, with the calls that the quiz makes on it. */
typealias IAdMgr = AdManager

fun AdManager.preloadCP() = interstitialAd.preload("preloadCP")

fun AdManager.showGapCp(place: String, additional: Int, onShow: (Boolean) -> Unit) = AdConfigure.showCp(place, additional, onShow)

fun AdManager.loadReward(place: String, onLoaded: (Boolean) -> Unit) = rewardAd.load(place, onLoaded)
