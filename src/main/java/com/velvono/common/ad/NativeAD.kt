/*
 * Loads GroMore native express ads into a cache and renders one into the ViewGroup from
 * getViewGroup(). The loader requests one ad per call with the id from nativeADID, adds the result
 * to getAdCache() and passes the cache's next ad to the result callback. The shower inflates a
 * layout into the ViewGroup, wires the dislike and render listeners, starts rendering and reports
 * true at once. The express view reaches the screen only later, when the render-success event
 * fires.
 */
package com.velvono.common.ad

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.removeFromParent
import com.lanmetec.component.BaseMultiADInViewGroup

/**
 * nativeADID is a function, so the slot id is read again at each load and in each log line, not
 * fixed at construction.
 */
class NativeAD(val nativeADID: () -> String) : BaseMultiADInViewGroup<GMNativeAd>() {

    override val loader: (Activity, (GMNativeAd?) -> Unit) -> Unit
        get() = { activity, loadResult->
            GroMoreAdMgr.runAfterConfigLoadSuccess({
                loadResult(null)
            }) {
                val ad = GMUnifiedNativeAd(activity, nativeADID())
                val gdtSlotOption: GMAdSlotGDTOption.Builder = GMAdOptionUtil.getGMAdSlotGDTOption()
                // Width comes from AdConfigure.adWidth via toInt() with height 0, and one ad is
                // requested per load; style type 1 is passed through unchanged.
                val adSlot: GMAdSlotNative =
                    GMAdSlotNative.Builder()
                        .setGMAdSlotBaiduOption(
                            GMAdOptionUtil.getGMAdSlotBaiduOption().build()
                        )
                        .setGMAdSlotGDTOption(gdtSlotOption.build())
                        .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                        .setAdStyleType(1).setImageAdSize(
                            AdConfigure.adWidth.toInt(), 0
                        ).setAdCount(1)
                        .build()

                logError("nativeAD.loadAd id=${nativeADID()} start")
                ad.loadAd(adSlot, object :GMNativeAdLoadCallback{
                    override fun onAdLoadedFail(adError: AdError) {
                        logWarning("nativeAD.loadAd id=${nativeADID()} | ${adError.describeError("onAdLoadedFail")}")
                        loadResult(null)
                    }

                    override fun onAdLoaded(newAds: MutableList<out GMNativeAd>) {
                        logError("nativeAD.loadAd id=${nativeADID()} onAdLoaded")
                        // New ads join the cache, and the ad reported is the cache's nextAd rather
                        // than an element of newAds directly.
                        getAdCache().addAll(newAds)
                        loadResult(getAdCache().nextAd)
                    }
                })
            }
        }

    override val destroyer: (GMNativeAd) -> Unit
        get() = { ad->
            logError("getAdDestoryer 销毁 ad.title=${ad.title}")
            ad.destroy()
        }

    /**
     * When getViewGroup() returns null nothing is added, and showResult is never called.
     */
    override val shower: (Activity, GMNativeAd, (Boolean) -> Unit) -> Unit
        get() = { activity,ad,showResult ->
            val viewGroup = getViewGroup()
            if (viewGroup != null) {
                val adView = LayoutInflater.from(activity)
                    .inflate(R.layout.native_ad, null, false)
                // Detaching before addView keeps Android from rejecting a view that already has a
                // parent.
                adView.removeFromParent()
                viewGroup.addView(adView)
                // 模板广告渲染成功后放入此容器
                var adContainer : ViewGroup? = adView.findViewById(R.id.native_ad_container)

                // Dislike handling is registered only for ads that support it; choosing a reason
                // clears the whole viewGroup, not just this ad's layout.
                if (ad.hasDislike()) {
                    ad.setDislikeCallback(activity, object : GMDislikeCallback {
                        override fun onCancel() {
                            logError("dislike 点击了取消")
                        }

                        override fun onRefuse() {}
                        override fun onSelected(position: Int, value: String?) {
                            viewGroup.removeAllViews()
                        }

                        override fun onShow() {}
                    })
                }

                ad.setNativeAdListener(object : GMNativeExpressAdListener {
                    override fun onAdShow() {}
                    override fun onAdClick() {}
                    override fun onRenderSuccess(width: Float, height: Float) {
                        // If the layout lacks native_ad_container or the ad has no express view,
                        // rendering succeeds with nothing placed on screen.
                        if (adContainer != null) {
                            val expressView = ad.expressView
                            if (expressView != null) {
                                // Detaching the express view and emptying the container first
                                // means a repeated render success still leaves exactly one copy in
                                // the container.
                                expressView.removeFromParent()
                                val params = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                adContainer.removeAllViews()
                                adContainer.addView(expressView, params)
                            }
                        }
                    }

                    override fun onRenderFail(view: View, msg: String, code: Int) {
                        // A render failure is only logged; the true already passed to showResult
                        // stands.
                        logError("模板广告渲染失败code=$code,msg=$msg")
                        logError("onRenderFail   code=$code,msg=$msg")
                    }
                })

                ad.render()
                // True is reported right after render() starts, before either render callback has
                // run.
                showResult(true)
            }
        }

    override fun isReady(ad: GMNativeAd?): Boolean {
        // A null ad counts as not ready.
        return ad?.isReady ?: false
    }

}
