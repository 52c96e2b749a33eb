// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt).
package com.bytedance.msdk.api.v2.ad.interstitialFull

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.GMBaseAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull

interface GMInterstitialFullAdLoadCallback {
    fun onInterstitialFullLoadFail(adError: AdError)
    fun onInterstitialFullAdLoad()
    fun onInterstitialFullCached()
}

interface GMInterstitialFullAdListener {
    fun onAdLeftApplication()
    fun onAdOpened()
    fun onInterstitialFullClick()
    fun onInterstitialFullClosed()
    fun onInterstitialFullShow()
    fun onInterstitialFullShowFail(adError: AdError)
    fun onRewardVerify(rewardItem: RewardItem)
    fun onSkippedVideo()
    fun onVideoComplete()
    fun onVideoError()
}

class GMInterstitialFullAd(activity: Activity, adUnitId: String) : GMBaseAd(activity, adUnitId) {
    private var listener: GMInterstitialFullAdListener? = null

    fun loadAd(slot: GMAdSlotInterstitialFull, callback: GMInterstitialFullAdLoadCallback) {
        loaded()
        callback.onInterstitialFullAdLoad()
    }

    fun setAdInterstitialFullListener(listener: GMInterstitialFullAdListener) {
        this.listener = listener
    }

    /**
     * Nothing appears in this stub: shown and closed come at once, while the real SDK keeps a
     * full-screen ad up until the user closes it.
     */
    fun showAd(activity: Activity) {
        listener?.onInterstitialFullShow()
        listener?.onInterstitialFullClosed()
    }
}
