/*
 * Loads a GroMore banner ad and hands it to BaseADInViewGroup through three lambdas: loader
 * requests the ad once the GroMore config has loaded, shower attaches its banner view, and
 * destroyer releases it.
 */
package com.velvono.common.ad

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.lanmetec.component.BaseADInViewGroup

class BannerAD(val bannerSize: Int, val bannerIdProvider: () -> String) : BaseADInViewGroup<GMBannerAd>() {

    override val loader: (Activity, (GMBannerAd?) -> Unit) -> Unit
        get() = { activity, loadResult -> GroMoreAdMgr.runAfterConfigLoadSuccess({
                    // If the config step fails, the caller gets null, the same result as a failed
                    // ad load.
                    loadResult(null)
                }) {
                        // The id is read again on each load, so a changed provider value applies
                        // to the next request.
                        val ad = GMBannerAd(activity, bannerIdProvider())
                        val adSlot = GMAdSlotBanner.Builder().setBannerSize(bannerSize).setAllowShowCloseBtn(true).build()
                        ad.loadAd(adSlot, object : GMBannerAdLoadCallback {
                            override fun onAdLoaded() {
                                // The ad is passed on from the load callback, not right after
                                // loadAd returns.
                                loadResult(ad)
                            }

                            override fun onAdFailedToLoad(adError: AdError) {
                                logError(adError.describeError("onAdFailedToLoad"))
                                loadResult(null)
                            }
                        })
                    }}

    override fun isReady(ad: GMBannerAd?): Boolean {
        return ad != null && ad.isReady
    }

    /**
     * Reports success once the view is attached and does not wait for the banner to render.
     */
    override val shower: (Activity, GMBannerAd, (Boolean) -> Unit) -> Unit
        get() = { activity, ad, showResult ->
            attachView(ad.bannerView)
            showResult(true)
        }

    override val destroyer: (GMBannerAd) -> Unit
        get() = { ad ->
            ad.destroy()
        }
}
