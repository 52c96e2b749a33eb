// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt): a shown splash
// puts the placeholder into its container, then reports shown and dismissed.
package com.bytedance.msdk.api.v2.ad.splash

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.GMBaseAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

interface GMSplashAdLoadCallback {
    fun onSplashAdLoadSuccess()
    fun onSplashAdLoadFail(adError: AdError)
    fun onAdLoadTimeout()
}

interface GMSplashAdListener {
    fun onAdShow()
    fun onAdDismiss()
    fun onAdShowFail(adError: AdError)
    fun onAdClicked()
    fun onAdSkip()
}

class GMAdLoadInfo(val adType: String, val adnName: String)

class GMSplashAd(activity: Activity, adUnitId: String) : GMBaseAd(activity, adUnitId) {
    private var listener: GMSplashAdListener? = null

    /** The ad networks behind the unit: only this stand-in. */
    val adLoadInfoList: List<GMAdLoadInfo> = listOf(GMAdLoadInfo("splash", "stand-in"))

    fun loadAd(slot: GMAdSlotSplash, callback: GMSplashAdLoadCallback) {
        loaded()
        callback.onSplashAdLoadSuccess()
    }

    fun setAdSplashListener(listener: GMSplashAdListener) {
        this.listener = listener
    }

    /**
     * In this stub the splash is dismissed right after it is shown, while the real SDK keeps it up
     * for its countdown or until it is skipped.
     */
    fun showAd(container: ViewGroup) {
        container.removeAllViews()
        container.addView(view)
        listener?.onAdShow()
        listener?.onAdDismiss()
    }
}
