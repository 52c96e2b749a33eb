/*
 * Implements AdManager on top of GMMediationAdSdk. It holds one banner, interstitial, reward and
 * splash slot and two pairs of native slots, and each slot reads its id from keyInfo.
 * initialize(application) returns a lazily built value. The first access reads the
 * json/site_config asset, builds a GMAdConfig from keyInfo, that asset, the Android id, the debug
 * flag and the privacy and Pangle options, then starts the SDK. Only the create and save-state
 * lifecycle callbacks act, and they keep activityHolder on the latest such activity. The companion
 * gates work on the SDK's config-load flag and supplies the Android id and the shared logger.
 */
package com.velvono.common.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.provider.Settings
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.GMPangleOption
import com.bytedance.msdk.api.v2.GMPrivacyConfig
import com.fennotix.domain.util.ActivityHolder
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.isDebug
import com.lanmetec.component.AdKeyInfo
import com.lanmetec.component.AdManager
import com.lanmetec.component.ILog
import com.lanmetec.component.BaseAD
import com.lanmetec.component.BaseADInViewGroup
import com.lanmetec.component.BaseMultiADInViewGroup
import com.lanmetec.component.KoinTools
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.component.repeatTimes

class GroMoreAdMgr : AdManager {
    /**
     * Supplies every id read here: appID and appName at SDK setup, and bannerID, nativeBannerID
     * and nativeID through the slot lambdas.
     */
    override val keyInfo = AdKeyInfo()

    /**
     * The id lambdas are evaluated at load time, so replacing keyInfo after construction still
     * reaches these slots.
     */
    override val bannerAd: BaseADInViewGroup<*> = BannerAD(4) {
        keyInfo.bannerID
    }
    override val interstitialAd: BaseAD<*> = InterstitialAD()
    override val rewardAd: BaseAD<*> = RewardAD()
    override val splashAd: BaseADInViewGroup<*> = SplashAD()

    override val multiInterstitialAds: ArrayList<BaseMultiADInViewGroup<*>> =
        ArrayList<BaseMultiADInViewGroup<*>>().apply {
            // Each list holds two independent native slots that share one id, so two ads can be
            // loaded or shown side by side.
            repeatTimes(2) {
                add(NativeAD {
                    keyInfo.nativeBannerID
                })
            }
        }
    /**
     * Same two-slot layout as multiInterstitialAds, except that both slots read nativeID instead
     * of nativeBannerID.
     */
    override val multiBannerAds: ArrayList<BaseMultiADInViewGroup<*>> =
        ArrayList<BaseMultiADInViewGroup<*>>().apply {
            repeatTimes(2) {
                add(NativeAD {
                    keyInfo.nativeID
                })
            }
        }

    // The SDK is initialized only once, on first access
    private val instance by lazy {
        // With no arguments this resolves to the private initialize() below, not the public
        // override, so the lazy block does not recurse. Its value is this manager, because that
        // overload returns this.
        initialize()
    }
    /**
     * Read inside initialize(), so the injection must be able to supply the application by the
     * time the first initialize(application) call runs.
     */
    val application: Application by KoinTools.injectApplication()

    override val activityHolder = ActivityHolder()

    override fun initialize(application: Application): AdManager {
        // The application argument is not used; initialize reads the injected application instead.
        return instance
    }

    override fun onActivityCreated(activity: Activity) {
        activityHolder.setup(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivityFinishing(activity: Activity) {
    }

    /**
     * This and onActivityCreated update activityHolder; the other lifecycle hooks do nothing.
     */
    override fun onActivitySaveInstanceState(activity: Activity) {
        activityHolder.setup(activity)
    }

    private fun initialize(): GroMoreAdMgr {
        AssetUtil().also {
            it.setPath("json/site_config")
        }.readAssets(null).apply customLocalConfig@{
            getLogger().log { "initialize ad $keyInfo customLocalConfig=$this" }
            val builder = GMAdConfig.Builder()
                .setAppId(keyInfo.appID)
                .setAppName(keyInfo.appName)
                .apply {
                    // A blank asset means there is no local config, so the SDK starts without one.
                    if (this@customLocalConfig.isNotBlank()) {
                        getLogger().log { "customLocalConfig settled" }
                        setCustomLocalConfig(this@customLocalConfig.parseNestedJSONObject())
                    }
                }
                .setPublisherDid(getAndroidId(application.applicationContext) ?: "")
                .setDebug(isDebug())
                .setPrivacyConfig(object : GMPrivacyConfig() {
                    // Each call reads AdConfigure.isPersonalEnabled afresh, so a later change to
                    // the flag shows in what this returns: enabled gives false, disabled gives
                    // true.
                    override fun isLimitPersonalAds(): Boolean {
                        // 是否限制个性化广告
                        return !AdConfigure.isPersonalEnabled
                    }
                })

            val pangleOptionBuilder = GMPangleOption.Builder().apply {
                // The download network type is only set outside Huawei builds; otherwise the SDK
                // default applies.
                if (AdConfigure.isNonHuawei) {
                    setDirectDownloadNetworkType(2)
                }
            }
            pangleOptionBuilder.setTitleBarTheme(1)//穿山甲设置标题栏样式

            val config = builder.setPangleOption(pangleOptionBuilder.build()
            ).build()

            // Ad loads go through runAfterConfigLoadSuccess, which checks configLoadSuccess on
            // every call, so requests made before the config is ready fail.
            GMMediationAdSdk.initialize(application.applicationContext, config)
        }
        return this
    }

    companion object {
        private val logger by KoinTools.injectLog("go_more_process|ad_holder|====================================")
        /**
         * The runnable is never deferred: while the config is still loading only onLoading runs
         * and the request is dropped, so the caller has to ask again.
         */
        fun runAfterConfigLoadSuccess(onLoading: () -> Unit, runnable: () -> Unit) {
            // The flag is checked once per call, and exactly one callback runs, synchronously on
            // the calling thread.
            if (GMMediationAdSdk.configLoadSuccess()) {
                getLogger().log { "runAfterConfigLoadSuccess initialize success" }
                runnable()
            } else {
                getLogger().log { "runAfterConfigLoadSuccess initialize process" }
                onLoading()
            }
        }

        fun getAndroidId(context: Context): String? {
            // Any lookup failure is logged and turned into null, never thrown to the caller.
            try {
                return Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * On the JVM the delegated logger property already has a getLogger() accessor, so this
         * function is exposed to Java as obtainLogger() to avoid a signature clash.
         */
        @JvmName("obtainLogger")
        fun getLogger(): ILog {
            return logger
        }
    }
}
