/*
 * Supplies a default AdManager in which every ad slot is a stub group that never produces an ad
 * and whose callbacks do nothing. Each property getter exposes one private field, and the
 * lifecycle callbacks are empty. initialize only returns the same manager, so calls may come in
 * any order.
 */
package com.lanmetec.component

import android.app.Activity
import android.app.Application
import com.fennotix.domain.util.ActivityHolder

class DefAdMgr : AdManager {

    override val keyInfo: AdKeyInfo = AdKeyInfo()

    override val activityHolder: ActivityHolder = ActivityHolder()

    private var adGroup: BaseADInViewGroup<*> = DefBaseMultiADInViewGroup()

    private var interstitialGroup: BaseAD<*> = DefBaseMultiADInViewGroup()

    override val rewardAd: BaseAD<*> = DefBaseMultiADInViewGroup()

    /**
     * These are single-element lists, so multi-slot callers find one stub rather than an empty
     * list.
     */
    private var firstGroups: ArrayList<BaseMultiADInViewGroup<*>> = arrayListOf(DefBaseMultiADInViewGroup())

    private var secondGroups: ArrayList<BaseMultiADInViewGroup<*>> = arrayListOf(DefBaseMultiADInViewGroup())

    private var nativeGroup: BaseADInViewGroup<*> = DefBaseMultiADInViewGroup()

    private var initialized: Boolean = false

    override val interstitialAd: BaseAD<*> get() = interstitialGroup

    /**
     * Banner requests are served by nativeGroup, whereas nativeAd returns adGroup.
     */
    override val bannerAd: BaseADInViewGroup<*> get() = nativeGroup

    override fun onActivityCreated(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override val multiBannerAds: ArrayList<BaseMultiADInViewGroup<*>> get() = firstGroups

    override val multiInterstitialAds: ArrayList<BaseMultiADInViewGroup<*>> get() = secondGroups


    override fun initialize(application: Application): AdManager {
        return this
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override val nativeAd: BaseADInViewGroup<*> get() = adGroup


    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity) {
    }

    override fun onActivityRestarted(activity: Activity) {
    }
    val isInitialized: Boolean get() = initialized
    /**
     * Stub String-ad group in which an ad counts as ready whenever it is non-null.
     */
    class DefBaseMultiADInViewGroup: BaseMultiADInViewGroup<String>() {
        override fun isReady(ad: String?): Boolean = ad != null
        override val destroyer: (String) -> Unit = { _ ->  }
        /**
         * Always reports null, so loading through this stub yields no ad.
         */
        override val loader: (Activity, (String?) -> Unit) -> Unit = { activity, onloader ->
            onloader.invoke(null)
        }

        /**
         * Reports success without showing anything, so every show completes at once with true.
         */
        override val shower: (Activity, String, (Boolean) -> Unit) -> Unit = { activity, ad, onshower ->
            onshower.invoke(true)
        }

    }
}
