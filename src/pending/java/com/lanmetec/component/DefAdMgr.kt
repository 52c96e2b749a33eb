package com.lanmetec.component

import android.app.Activity
import android.app.Application
import com.fennotix.domain.util.ActivityHolder

/**
 * Every slot holds a placeholder group, so no getter here returns null.
 */
class DefAdMgr : AdManager {

    private var keyInfo: AdKeyInfo = AdKeyInfo()

    private var activityHolder: ActivityHolder = ActivityHolder()

    private var adGroup: BaseADInViewGroup<*> = DefBaseMultiADInViewGroup()

    private var bannerAd: BaseAD<*> = DefBaseMultiADInViewGroup()

    private var rewardAd: BaseAD<*> = DefBaseMultiADInViewGroup()

    /**
     * Each list starts with one placeholder group, so it is not empty by default.
     */
    private var firstGroups: ArrayList<BaseMultiADInViewGroup<*>> = arrayListOf(DefBaseMultiADInViewGroup())

    private var secondGroups: ArrayList<BaseMultiADInViewGroup<*>> = arrayListOf(DefBaseMultiADInViewGroup())

    private var nativeGroup: BaseADInViewGroup<*> = DefBaseMultiADInViewGroup()

    private var initialized: Boolean = false
    override fun getKeyInfo(): AdKeyInfo = keyInfo

    override fun getInterstitialAd(): BaseAD<*> = bannerAd

    override fun getBannerAd(): BaseADInViewGroup<*> = nativeGroup

    override fun onActivityCreated(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Returns the backing list itself; caller changes are seen by this manager.
     */
    override fun getMultiBannerAds(): ArrayList<BaseMultiADInViewGroup<*>> = firstGroups

    override fun getMultiInterstitialAds(): ArrayList<BaseMultiADInViewGroup<*>> = secondGroups

    override fun getActivityHolder(): ActivityHolder = activityHolder

    /**
     * Reads nothing from the application and leaves initialized unchanged.
     */
    override fun initialize(application: Application): AdManager {
        return this
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun getNativeAd(): BaseADInViewGroup<*> = adGroup

    override fun getRewardAd(): BaseAD<*> = rewardAd

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity) {
    }

    override fun onActivityRestarted(activity: Activity) {
    }
    fun isInitialized(): Boolean {  return initialized }
    /**
     * Accepts every place, never yields an ad, and reports every show as successful.
     */
    class DefBaseMultiADInViewGroup: BaseMultiADInViewGroup<String>() {
        override fun isValidPlace(place: String): Boolean = true
        override fun getDestroyer(): (String) -> Unit = { _ ->  }
        /**
         * Null tells the caller that no ad was loaded.
         */
        override fun getLoader(): (Activity, (String?) -> Unit) -> Unit = { activity, onloader ->
            onloader.invoke(null)
        }

        override fun getShower(): (Activity, String, (Boolean) -> Unit) -> Unit = { activity, ad, onshower ->
            onshower.invoke(true)
        }

    }
}
