/*
 * Decides whether and when full-screen ads (interstitial, splash and reward) may show, and hands
 * out native ads in rotation, taking its parameters from a remote JSON config with built-in
 * defaults. Every full ad goes through runFullAdFreezy, which arms a freeze under one shared key.
 * onFullAdShow clears that freeze and re-arms it after each show, and clearFreeze undoes it when a
 * splash fails. showSplash waits until the config and a banner or interstitial ad are ready, then
 * shows the banner first and otherwise the interstitial. Two NativeMgr instances cycle through the
 * ad manager's native lists.
 */
package com.fennotix.domain.util

import android.content.Context
import android.view.ViewGroup
import com.lanmetec.component.BaseMultiADInViewGroup
import com.lanmetec.component.DefAdMgr
import com.lanmetec.component.KoinTools
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.component.repeatTimes
import com.lanmetec.component.runIfTrue
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object AdConfigure {
    val instance: AdConfigure get() = this


    /**
     * Always true for non-Huawei channels; on the Huawei channel it stays false until
     * isEnabledAfterHour(6) turns true, after which it is true for every channel.
     */
    val isHuaweiChannel: Boolean
        get() {
            val huawei = ChannelUtil.matchesChannel(Channel.HUAWEI)
            return if (!isEnabledAfterHour(6)) !huawei else true
        }
    /**
     * True only for the Huawei channel before isEnabledAfterHour(6) holds; while true it blocks
     * showCp and fixes the full-ad gap at 20.
     */
    val isNonHuawei
        get() = !isHuaweiChannel
    val isPersonalEnabled
        get() = storage.getBoolean("personal_enable", true)

    /**
     * Reads the freeze under the same key that runFullAdFreezy arms and clearFreeze resets.
     */
    val freezeRemaining: Long
        get() = getFreezeDuration("SplashAndCpFreezyKey")

    /**
     * 每次Full广告show后所需的最小时长（分钟）后才允许进行下一次展示
     */
    private val fullAdShowGapKey = "full_ad_show_gap"

    /**
     * 激励广告播放后的CD
     */
    val rewardCoolDownKey = "reward_cool_down"

    /**
     * 启动页的最长等待时间
     */
    val splashTimeOutKey = "splash_time_out"

    private val destroyAdOnDisposeKey = "destory_ad_onDispose"

    private val preloadOnBootKey = "param_preload_on_boot"

    /**
     * Running total of the additional values passed to showCp; it is private and never reset here,
     * so once it reaches showThreshold every later showCp call goes on to the freeze check.
     */
    private var adCount = 0

    private var showThreshold = 10

    val configStore by KoinTools.injectConfig()

    val mAd by KoinTools.injectAd()

    val mandiAd by KoinTools.injectLog("mandi_ad")

    private var _adConfig = ""

    /**
     * Rotates through mAd.multiBannerAds; the provider is called on each getNextNative, so changes
     * to the list are picked up.
     */
    val commonNative = NativeMgr("common mode").apply {
        nativeListProvider = {
            mAd.multiBannerAds
        }
    }

    /**
     * Rotates through mAd.multiInterstitialAds.
     */
    val bannerNative = NativeMgr("banner mode").apply {
        nativeListProvider = {
            mAd.multiInterstitialAds
        }
    }

    private val adWidthMaxLazy = lazy {
        getScreenWidthDp(mApp.applicationContext)
    }

    /**
     * Worked out once, on first read; for example 1080 px at density 3 gives 360.5 dp, so adWidth
     * is 336.5.
     */
    private val adWidthLazy = lazy {
        getScreenWidthDp(mApp.applicationContext) - 24
    }

    /**
     * Formatted once, on first access, so simpleDate keeps the date of that first read for the
     * rest of the process.
     */
    private val simpleDateLazy = lazy {
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
    }

    val adWidth by adWidthLazy

    val simpleDate by simpleDateLazy

    /**
     * Arms the shared freeze and tells run whether it may show. The receiver is true only when
     * runThenFreeze returns exactly true; any other result, null included, means frozen, and
     * bootCount then stays 0.
     */
    fun runFullAdFreezy(run: Boolean.(bootCount: Int) -> Unit) {
        var bootCount = 0
        // gap is in minutes per fullAdShowGapKey's comment, and times 60 it becomes seconds: 20
        // gives 1200, and the default config value 2 gives 120.
        val gap = if (isNonHuawei) 20 else fullAdShowGapKey.getIntConfig()
        mandiAd.log { "runFullAdFreezy gap = $gap" }
        val canRun = runThenFreeze("SplashAndCpFreezyKey", gap * 60L) {
            bootCount = it
            true
        }
        run(canRun == true, bootCount)
    }

    /**
     * Shows a cached interstitial only when the channel check passes, the running count has
     * reached the threshold and the freeze is open; every other path reports false to onShow.
     */
    fun showCp(place: String, additional: Int, onShow: (Boolean) -> Unit) {
        if (isNonHuawei) {
            return onShow(false)
        }
        adCount += additional
        // Example: with additional 3 per call, adCount goes 3, 6, 9, then 12 on the fourth call,
        // which is the first call to pass.
        if (adCount >= showThreshold) {
            runFullAdFreezy { bootCount ->
                if (this) {
                    // onShow runs before onFullAdShow, which then re-arms or clears the freeze
                    // depending on the result.
                    mAd.interstitialAd.showCacheOnly(place) {
                        onShow.invoke(it)
                        onFullAdShow(it)
                    }
                } else {
                    onShow(false)
                }
            }
        } else {
            onShow(false)
            mAd.interstitialAd.logError("show fail : ENEAGE:$adCount < $showThreshold")
            // Below the threshold a preload is started, so a cached ad may be ready once the count
            // is reached.
            mAd.interstitialAd.preload(place)
            return
        }
    }

    /**
     * Decides in this order: a DefAdMgr instance uses its isInitialized and ignores the stored
     * flag; otherwise a stored true wins; otherwise the remote config decides, falling back to a
     * one-hour time check. A true result is persisted.
     */
    fun isAdEnabled(): Boolean {
        var adEnable = storage.getBoolean("ad_enable", false)
        mAd.let {
            if (it is DefAdMgr) {
                adEnable = it.isInitialized
                logAdEnable("mAd is DefAdMgr, $adEnable")
            } else if (adEnable) {
                logAdEnable("has enabled, true")
            } else {
                _adConfig = configStore.getString("app_ad_configure", "")
                if (_adConfig.isEmpty()) {
                    logAdEnable("mAd _adConfig.isEmpty, false")
                    adEnable = false
                } else {
                    logAdEnable("_adConfig=$_adConfig" + "  appversion=${ChannelUtil.appVersion}")
                    // This is a substring match: a config of "1.2.10" also blocks version "1.2".
                    adEnable = !_adConfig.contains(ChannelUtil.appVersion)
                }
            }
            if (!adEnable) {
                // 1L * 60 * 60 is 3600, passed together with the key ad_enable_duration.
                adEnable = isEnabledAfter("ad_enable_duration", 1L * 60 * 60)
            }
            // Once this is stored, later non-DefAdMgr calls take the has-enabled branch.
            adEnable.runIfTrue { storage.putBoolean("ad_enable", true) }
        }
        return adEnable
    }

    private fun logAdEnable(msg: String) {
        mandiAd.log { "adEnable $msg" }
    }


    /**
     * Returns the raw app_ad_param JSON, or the defaults built here when the store has none; every
     * getConfigString call re-reads it through this method.
     */
    fun configure(): String {
        val def = JSONObject().apply {
            put(fullAdShowGapKey, 2)
            put(rewardCoolDownKey, 2)
            put(splashTimeOutKey, 5000)
            put(preloadOnBootKey, 1)
            put(destroyAdOnDisposeKey, 0)
        }
        val configure = configStore.getString("app_ad_param", def.toString())
        mandiAd.log {
            "app_ad_param = $configure"
        }
        mandiAd.log { "app_ad_param_def = $def" }
        return configure
    }

    fun showReward(place: String, onShow: (Boolean) -> Unit) {
        mAd.rewardAd.show(place) {
            mandiAd.log { "RewardAD showReward CALLBACK $it" }
            onShow(it)
            onFullAdShow(it)
        }
    }

    /**
     * Returns the width in dp plus 0.5, without rounding: 1080 px at density 3 gives 360.5. A
     * density of 0 or less is treated as 1.
     */
    fun getScreenWidthDp(context: Context): Float {
        val density = context.resources.displayMetrics.density
        return context.resources.displayMetrics.widthPixels / (if (density <= 0f) 1f else density) + 0.5f
    }

    /** 插屏展示成功 */
    fun onFullAdShow(it: Boolean) {
        // Clearing first means a failed show leaves the freeze open; a successful one arms a new
        // freeze, so the gap counts from this show.
        clearFreeze()
        if (it) {
            runFullAdFreezy { }
        }
    }

    /**
     * If the freeze is closed this fails at once. Otherwise the freeze is already armed, and it
     * stays armed only if an ad shows, because the no-ad branch clears it.
     */
    fun showSplash(
        place: String,
        viewGroup: ViewGroup,
        onloaded: (Boolean) -> Unit,
        onCompelete: (Boolean) -> Unit
    ) {
        runFullAdFreezy { bootCount ->
            if (!this) {
                mandiAd.log { "showSplash fail freezing" }
                return@runFullAdFreezy onCompelete(false)
            }
            GlobalScope.launch {
                // The log treats this value as milliseconds and divides it by 1000, so the default
                // 5000 prints as 5.
                val totalSecond = splashTimeOutKey.getLongConfig()
                // The check requests loads through loadAD on each pass. It turns true once the
                // remote ad config exists and either a banner or an interstitial is loaded;
                // finished and timeExhausted come back from runWhile.
                runWhile(totalSecond, 200L, {
                    costTimeLog(totalSecond, it, "configure load start")
                    loadAD(bootCount, place)
                    if (configStore.getString("app_ad_configure", "").isEmpty()) {
                        costTimeLog(totalSecond, it, "configure not ready")
                        false
                    } else {
                        adStatusLog(totalSecond, it)
                        if (mAd.bannerAd.isLoaded || mAd.interstitialAd.isLoaded) {
                            true
                        } else {
                            false
                        }
                    }
                }) { finished, timeExhausted ->
                    preloadNatives()
                    onloaded(finished)
                    adStatusLog(totalSecond, timeExhausted)
                    when {
                        // The banner is preferred over the interstitial, and onFullAdShow(true)
                        // re-arms the freeze whatever result the show reports.
                        mAd.bannerAd.isLoaded -> mAd.bannerAd.setViewGroup { viewGroup }.show(place) {
                            onCompelete(it)
                            onFullAdShow(true)
                        }.also {
                            mandiAd.log { "showSplash splash mode bootCount=$bootCount" }
                        }
                        mAd.interstitialAd.isLoaded -> mAd.interstitialAd.show(place) {
                            onCompelete(it)
                            onFullAdShow(true)
                        }.also {
                            mandiAd.log { "showSplash cp mode bootCount=$bootCount" }
                        }
                        else ->
                            clearFreeze().also {
                                onCompelete(false)
                                mandiAd.log { "showSplash splash fail, out time bootCount=$bootCount" }
                            }
                    }
                }
            }
        }

    }

    /**
     * Hands out native ads round-robin from the list that nativeListProvider supplies; index holds
     * the slot after the last one returned.
     */
    class NativeMgr(private val nativeType: String) {

        var nativeListProvider: () -> ArrayList<BaseMultiADInViewGroup<*>> = { arrayListOf() }

        private var index = 0

        fun getNextNative(place: String, onloaded: (Boolean) -> Unit = { }): BaseMultiADInViewGroup<*> {
            val workIndex = index
            val nativeList = nativeListProvider()
            // Loads are requested for every native through runThenFreeze, under one key per
            // nativeType.
            nativeList.let { analyseNatives ->
                runThenFreeze("AdConfigure.native $nativeType", 1, block = {
                    analyseNatives.forEach {
                        it.load("$place[ad configure native cache]") {
                            onloaded(it)
                        }
                    }
                })
            }
            // Scans forward from the slot after workIndex and wraps around, so every slot is
            // checked and the current one comes last: with size 3 and index 1 it checks 2, 0, 1,
            // 2. If none is loaded, index stays and that slot is returned anyway.
            for (addition in (workIndex + 1) until 2 * nativeList.size) {
                val nextIndex = addition % nativeList.size
                if (nativeList[nextIndex].isLoaded) {
                    index = nextIndex
                    break
                }
            }
            // The list must not be empty, because with size 0 nativeList[index] throws. After the
            // choice, index moves one past the returned slot; returning slot 2 of 3 sets it to 0.
            return nativeList[index].apply {
                var log: String = "$index : "
                index += 1
                index %= nativeList.size
                // Logs the chosen slot and the load state of each slot, for example "1 :
                // [false][true][true]".
                nativeList.size.repeatTimes { i ->
                    log += "[${nativeList[i].isLoaded}]"
                }
                logError("get native ad.$nativeType" + "_" + "$place $log  ")
            }
        }
    }

    private fun costTimeLog(totalSecond: Long, it: Long, msg: String) {
        mandiAd.log {
            "showSplash totalSecond=${totalSecond / 1000} " +
                "cost=${(it / 1000.0f)}s $msg"
        }
    }

    /**
     * Parses configure() on each call; any exception while parsing or reading returns def.
     */
    fun String.getConfigString(def: String = ""): String {
        return runCatching {
            val jsonObject = configure().parseNestedJSONObject()
            jsonObject.getStringOrEmpty(this)
        }.getOrDefault(def)
    }

    /**
     * The default is read at call time, and the built-in config value 1 turns preloading on.
     */
    fun preloadNatives(preload: Boolean = preloadOnBootKey.isFlagOn()) {
        if (preload) {
            bannerNative.getNextNative("preloadOnBoot native Banner")
            commonNative.getNextNative("preloadOnBoot native")
        }
    }


    private fun loadAD(
        bootCount: Int,
        place: String
    ) {
        // This is called on every check from showSplash, and each call goes through runThenFreeze
        // under its own key with 1. The interstitial is loaded only when bootCount is above 0.
        runThenFreeze("show splash loadAD freeze key", 1, block = {
            if (bootCount > 0) {
                mAd.interstitialAd.load(place) {

                }
            }
            //加载新的广告缓存
            mAd.bannerAd.load(place) { }
        })
    }

    private fun adStatusLog(totalSecond: Long, it: Long) {
        costTimeLog(totalSecond, it, "SpLoaded=${mAd.bannerAd.isLoaded} CpLoaded=${mAd.interstitialAd.isLoaded}")
    }

    fun clearFreeze() {
        resetFreeze("SplashAndCpFreezyKey")
    }

    /**
     * Only an exact 1 counts; missing or non-numeric values become 0 through getIntConfig.
     */
    fun String.isFlagOn(): Boolean {
        return getIntConfig() == 1
    }

    fun String.getIntConfig(): Int {
        return getConfigString().toIntOrNull() ?: 0
    }
    fun String.getLongConfig(): Long {
        return getConfigString().toLongOrNull() ?: 0L
    }
}
