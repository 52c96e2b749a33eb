// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt).
package com.bytedance.msdk.api.v2.ad.banner

import android.app.Activity
import android.view.View
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.GMBaseAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner

interface GMBannerAdLoadCallback {
    fun onAdLoaded()
    fun onAdFailedToLoad(adError: AdError)
}

class GMBannerAd(activity: Activity, adUnitId: String) : GMBaseAd(activity, adUnitId) {
    val bannerView: View get() = view

    /**
     * Ignores the slot and reports loaded synchronously; the SDK loads over the network.
     */
    fun loadAd(slot: GMAdSlotBanner, callback: GMBannerAdLoadCallback) {
        loaded()
        callback.onAdLoaded()
    }
}
