/*
 * Loads a GroMore splash ad and draws it into the view group supplied through BaseADInViewGroup.
 * The loader waits for GroMoreAdMgr's config, creates a GMSplashAd from the host's splash ID, and
 * reports it on success or null on failure or timeout. The shower attaches a listener before
 * calling showAd. That listener turns dismiss, click and skip into true and a show failure into
 * false.
 */
package com.velvono.common.ad

import android.app.Activity
import com.bytedance.msdk.adapter.util.UIUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.fennotix.domain.util.AdConfigure
import com.lanmetec.component.BaseADInViewGroup

/**
 * Splash ad drawn into the view group returned by getViewGroup.
 */
class SplashAD: BaseADInViewGroup<GMSplashAd>() {

    override val loader: (Activity, (GMSplashAd?) -> Unit) -> Unit
        get() = { activity, loadResult ->
            GroMoreAdMgr.runAfterConfigLoadSuccess({
                loadResult.invoke(null)
            }) {
                val ad = GMSplashAd(activity, strategy.host.keyInfo.splashID)
                val owner = this@SplashAD
                val callback = loadResult
                // Logs each ad network entry in the load info list before the load starts.
                val adLoadInfoList = ad.adLoadInfoList
                for (info in adLoadInfoList) {
                    owner.logError("adLoadInfoList = ${info.adType} ${info.adnName}")
                }
                // The image size is the full screen from UIUtils, preloading is on, sound plays at
                // full volume, and the timeout is read from AdConfigure's splash timeout config.
                ad.loadAd(GMAdSlotSplash.Builder()
                    .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                    .setSplashPreLoad(true)
                    .setMuted(false)
                    .setVolume(1.0f)
                    .setTimeOut(with(AdConfigure) { splashTimeOutKey.getIntConfig() })
                    .build(), object : GMSplashAdLoadCallback {
                    override fun onSplashAdLoadSuccess() {
                        owner.logError("onSplashAdLoadSuccess onCompelete.invoke(splashAD)")
                        callback.invoke(ad)
                    }

                    override fun onSplashAdLoadFail(adError: AdError) {
                        owner.logWarning(adError.describeError("onSplashAdLoadFail"))
                        callback.invoke(null)
                    }

                    //开屏加载超时回调
                    override fun onAdLoadTimeout() {
                        // A timeout is treated like a load failure and reports null.
                        owner.logError("onAdLoadTimeout onCompelete.invoke(null)")
                        callback.invoke(null)
                    }
                })
            }
        }

    override val shower: (Activity, GMSplashAd, (Boolean) -> Unit) -> Unit
        get() = { activity, ad, showResult ->
            getViewGroup()?.let { viewGroup ->
                val owner = this@SplashAD
                // If getViewGroup returns null, the let block is skipped: no listener is set, the
                // ad is not shown, and showResult is never called.
                ad.setAdSplashListener(object : GMSplashAdListener {
                    override fun onAdShow() {
                        owner.logError("onAdShow")
                    }

                    override fun onAdDismiss() {
                        owner.logError("onComplete.invoke(true) onAdDismiss")
                        showResult.invoke(true)
                    }

                    override fun onAdShowFail(adError: AdError) {
                        owner.logWarning(adError.describeError("onAdShowFail"))
                        showResult.invoke(false)
                    }

                    override fun onAdClicked() {
                        // Click, dismiss and skip each report true independently, so a click
                        // followed by a dismiss would invoke showResult twice for one display.
                        owner.logError("onComplete.invoke(true) onAdClicked")
                        showResult.invoke(true)
                    }

                    override fun onAdSkip() {
                        owner.logError("onComplete.invoke(true) onAdSkip")
                        showResult.invoke(true)
                    }
                })
                ad.showAd(viewGroup)
            }
        }

    override val destroyer: (GMSplashAd) -> Unit
        get() = { it.destroy() }

    override fun isReady(ad: GMSplashAd?): Boolean {
        // The safe call makes a null ad count as not ready.
        return ad?.isReady == true
    }
}
