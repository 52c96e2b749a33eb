/*
 * Adapts a GroMore full-screen interstitial ad to BaseAD through three function-valued properties
 * and a readiness check. The loader waits for GroMoreAdMgr's config gate, builds a slot and
 * reports either an ad or null. The shower attaches an event listener, displays the ad and reports
 * the outcome through a Boolean callback. The destroyer releases the ad. The class keeps no
 * fields, so each call works only on the ad and Activity it is handed.
 */
package com.velvono.common.ad

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.lanmetec.component.BaseAD
import java.util.HashMap

class InterstitialAD : BaseAD<GMInterstitialFullAd>() {

    /**
     * The getter builds a new lambda on each access. It delivers null when GroMoreAdMgr is not
     * ready or loading fails, and the ad itself otherwise.
     */
    override val loader: (Activity, (GMInterstitialFullAd?) -> Unit) -> Unit
        get() = { activity, adLoader->
            GroMoreAdMgr.runAfterConfigLoadSuccess({
                adLoader(null)
            }) {
                // The slot id is read from strategy.host.keyInfo.interstitialID at each load, not once per
                // instance.
                val ad = GMInterstitialFullAd(activity, strategy.host.keyInfo.interstitialID)
                val serverParams = HashMap<String, String>()
                serverParams["gdt"] = "gdt custom data"
                // The slot asks for a 600 by 600 image at half volume, with a reward label and
                // amount; the orientation value 1 is passed through unchanged.
                val adSlot = GMAdSlotInterstitialFull.Builder()
                    .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                    .setImageAdSize(600, 600) // 期望模板广告view的size
                    .setVolume(0.5f)
                    .setRewardName("金币") // 奖励的名称
                    .setRewardAmount(3)  // 奖励的数量
                    .setOrientation(1) //设置方向类型
                    .build()

                // Loading is asynchronous: adLoader is called later from one of the callbacks
                // below, not when loadAd returns.
                ad.loadAd(adSlot, object :GMInterstitialFullAdLoadCallback{
                    override fun onInterstitialFullLoadFail(adError: AdError) {
                        logWarning(adError.describeError("onInterstitialFullLoadFail"))
                        adLoader(null)
                    }

                    // Both this event and the cached event below hand the same ad object to
                    // adLoader.
                    override fun onInterstitialFullAdLoad() {
                        adLoader(ad)
                    }

                    override fun onInterstitialFullCached() {
                        adLoader(ad)
                    }
                })
            }
        }

    override val destroyer: (GMInterstitialFullAd) -> Unit
        get() = { ad->
            ad.destroy()
        }

    override val shower: (Activity, GMInterstitialFullAd, (Boolean) -> Unit) -> Unit
        get() = { activity, ad, onShower ->
            if (!ad.isReady) {
                logError("mGMInterstitialFullAd is not ready")
                onShower(false)
            } else {
                // The listener is set before showAd, so the close and show-fail events reach
                // onShower; the other events are only logged.
                ad.setAdInterstitialFullListener(object : GMInterstitialFullAdListener {
                    override fun onAdLeftApplication() {
                        logError("onAdLeftApplication")
                    }

                    override fun onAdOpened() {
                        logError("onAdOpened")
                    }

                    override fun onInterstitialFullClick() {
                        logError("onInterstitialFullClick")
                    }

                    override fun onInterstitialFullClosed() {
                        logError("onInterstitialFullClosed")
                        // Success is reported on close, not on show, so the caller hears true only
                        // after the user dismisses the ad.
                        onShower(true)
                    }

                    override fun onInterstitialFullShow() {
                        logError("onInterstitialFullShow")
                    }

                    override fun onInterstitialFullShowFail(adError: AdError) {
                        logWarning(adError.describeError("onInterstitialFullShowFail"))
                        onShower(false)
                    }

                    override fun onRewardVerify(rewardItem: RewardItem) {
                        logError("onRewardVerify")
                    }

                    override fun onSkippedVideo() {
                        logError("onSkippedVideo")
                    }

                    override fun onVideoComplete() {
                        logError("onVideoComplete")
                    }

                    override fun onVideoError() {
                        logError("onVideoError")
                    }
                })
                // Only reached for a ready ad whose listener is already in place.
                ad.showAd(activity)
            }
        }

    override fun isReady(ad: GMInterstitialFullAd?): Boolean {
        // A null ad counts as not ready.
        return ad?.isReady ?: false
    }
}
