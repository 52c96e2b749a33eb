// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt): a shown
// rewarded video reports shown, reward verified, then closed.
package com.bytedance.msdk.api.v2.ad.reward

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.GMBaseAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

interface GMRewardedAdLoadCallback {
    fun onRewardVideoCached()
    fun onRewardVideoAdLoad()
    fun onRewardVideoLoadFail(adError: AdError)
}

interface GMRewardedAdListener {
    fun onRewardedAdShow()
    fun onRewardedAdClosed()
    fun onVideoComplete()
    fun onVideoError()
    fun onSkippedVideo()
    fun onRewardClick()
    fun onRewardVerify(rewardItem: RewardItem)
    fun onRewardedAdShowFail(adError: AdError)
}

class GMRewardAd(activity: Activity, adUnitId: String) : GMBaseAd(activity, adUnitId) {
    private var listener: GMRewardedAdListener? = null
    private var reward = RewardItem("", 0f)

    fun loadAd(slot: GMAdSlotRewardVideo, callback: GMRewardedAdLoadCallback) {
        reward = RewardItem(slot.values["rewardName"] as? String ?: "", (slot.values["rewardAmount"] as? Int ?: 0).toFloat())
        loaded()
        callback.onRewardVideoAdLoad()
    }

    fun setRewardAdListener(listener: GMRewardedAdListener) {
        this.listener = listener
    }

    /**
     * In this stub the reward is verified at once with no video played, while the real SDK
     * verifies it after the user watches the ad.
     */
    fun showRewardAd(activity: Activity) {
        listener?.onRewardedAdShow()
        listener?.onRewardVerify(reward)
        listener?.onRewardedAdClosed()
    }
}
