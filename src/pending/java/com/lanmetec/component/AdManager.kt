package com.lanmetec.component

import android.app.Activity
import android.app.Application
import com.fennotix.domain.util.ActivityHolder
import java.util.ArrayList

interface AdManager {

    fun getKeyInfo(): AdKeyInfo?

    fun getActivityHolder(): ActivityHolder

    fun getBannerAd(): BaseADInViewGroup<*>?

    fun getNativeAd(): BaseADInViewGroup<*>?

    fun getMultiBannerAds(): ArrayList<BaseMultiADInViewGroup<*>>

    fun getInterstitialAd(): BaseAD<*>?

    fun getRewardAd(): BaseAD<*>?

    fun getMultiInterstitialAds(): ArrayList<BaseMultiADInViewGroup<*>>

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

    fun onActivityRestarted(activity: Activity)
}
