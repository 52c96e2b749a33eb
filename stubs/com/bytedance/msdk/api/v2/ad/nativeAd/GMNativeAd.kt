// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt): a native
// express ad whose rendered view is the placeholder.
package com.bytedance.msdk.api.v2.ad.nativeAd

import android.app.Activity
import android.view.View
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.GMBaseAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative

interface GMNativeAdLoadCallback {
    fun onAdLoadedFail(adError: AdError)
    fun onAdLoaded(newAds: MutableList<out GMNativeAd>)
}

interface GMNativeExpressAdListener {
    fun onAdShow()
    fun onAdClick()
    fun onRenderSuccess(width: Float, height: Float)
    fun onRenderFail(view: View, msg: String, code: Int)
}

class GMNativeAd(activity: Activity, adUnitId: String, val title: String) : GMBaseAd(activity, adUnitId) {
    private var listener: GMNativeExpressAdListener? = null
    private var dislike: GMDislikeCallback? = null

    init {
        loaded()
    }

    /** Null until render() has drawn it. */
    var expressView: View? = null
        private set

    fun hasDislike(): Boolean = true

    fun setDislikeCallback(activity: Activity, callback: GMDislikeCallback) {
        dislike = callback
    }

    fun setNativeAdListener(listener: GMNativeExpressAdListener) {
        this.listener = listener
    }

    /**
     * In this stub the placeholder view counts as rendered at once, with a size of 0 by 0, while
     * the real SDK renders the ad and reports its size.
     */
    fun render() {
        expressView = view
        listener?.onRenderSuccess(0f, 0f)
        listener?.onAdShow()
    }
}

class GMUnifiedNativeAd(private val activity: Activity, private val adUnitId: String) {
    fun loadAd(slot: GMAdSlotNative, callback: GMNativeAdLoadCallback) {
        val count = slot.values["count"] as? Int ?: 1
        callback.onAdLoaded(MutableList(count) { GMNativeAd(activity, adUnitId, "AD ${it + 1}") })
    }
}
