/*
 * Gives each ad format a shared load, show and destroy flow over one cached ad. Subclasses supply
 * isReady and the loader, shower and destroyer lambdas. The public methods move to the UI thread
 * and pass those lambdas to the inner ADStrategy. ADStrategy checks AdConfigure, keeps pendingAd
 * and shownAd in a BaseADLoader, and reports results through Boolean callbacks. isLoaded reads
 * that same state, so showCacheOnly and preload are built from load and show.
 */
package com.lanmetec.component

import android.app.Activity
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.isInUIThread

abstract class BaseAD<T> {

    /**
     * Created once per instance and tagged with the concrete subclass's simple name, so log lines
     * show which format wrote them.
     */
    val strategy = ADStrategy(this::class.java.simpleName)
    /**
     * Runs inline when already on the UI thread; otherwise posts to the holder's current activity,
     * and if that yields null the runnable never runs, so no callback fires.
     */
    private fun runOnUiThread(runnable: Runnable) {
        if (isInUIThread()) {
            runnable.run()
        }
        else {
            strategy.host.activityHolder.activity.invoke()?.runOnUiThread(runnable)
        }
    }

    /**
     * init
     * 1. 调用AD加载接口，返回成功与否
     * 2. 缓存加载的AD
     * 3. 不重复加载
     */
    open fun load(place: String, onLoaded: (Boolean) -> Unit) {
        runOnUiThread { strategy.load(place, onLoaded, loader) }
    }

    /**
     * show
     * 1. 调用AD展示接口，返回成功与否
     * 2. 检查缓存,若失败或缓存无值，返回失败
     */
    fun show(place: String, onShow: (Boolean) -> Unit) {
        runOnUiThread { strategy.show(place, onShow, shower) }
    }

    /**
     * 检查广告是否准备就绪
     */
    abstract fun isReady(ad: T?): Boolean
    /**
     * 仅在有缓存的情况下展示
     */
    fun showCacheOnly(place: String, onShow: (Boolean) -> Unit) {

        // Reports false at once instead of waiting, then starts a tagged load so a later call may
        // find a cached ad.
        if (!isLoaded) {
            onShow(false)
            load(place + "[showCacheOnly]"){}
        } else {
            show(place, onShow)
        }

    }
    /**
     * 预加载
     */
    fun preload(place: String) {
        load(place + "[preload]") { }
    }

    fun destroy() {
        runOnUiThread { strategy.destroy(destroyer) }
    }

    val isLoading: Boolean
        get() = strategy.loader.isLoading
    /**
     * isLoaded:True 已加载
     */
    val isLoaded: Boolean
        get() {
            // True only when a pending ad exists and the subclass's isReady accepts it; each false
            // case logs its reason.
            val pendingAd = strategy.loader.pendingAd
            if (pendingAd == null) {
                logError("isLoaded = false, ad==null")
                return false
            }
            if (!isReady(pendingAd)) {
                logError("isLoaded = false, ad.isReady == false")
                return false
            }
            return true
        }

    fun logError(msg: String) {
        strategy.log(msg)
    }

    fun logWarning(msg : String){
        strategy.logError(msg)
    }

    /**
     * Subclass hooks: loader passes the new ad, or null on failure, to its callback; shower
     * reports whether display succeeded; destroy passes the shown ad to destroyer.
     */
    abstract val loader: (Activity, (T?) -> Unit) -> Unit
    abstract val shower: (Activity, T, (Boolean) -> Unit) -> Unit
    abstract val destroyer : (T)->Unit

    /**
     * Plus:Collect all the same logic within here.
     */
    inner class ADStrategy(val logPre: String) {

        val loader: BaseADLoader<T> = BaseADLoader<T>()

        val host: AdManager
            get() = AdManagerHolder.adManager

        fun destroy(destroyer: (T)->Unit) {
            // Only shownAd is destroyed and pendingAd is left alone. If destroyer throws, the
            // error is swallowed and shownAd stays set, because it is cleared afterwards.
            log("destory ${loader.shownAd}")
            try {
                loader.shownAd?.let {
                    destroyer(it)
                    loader.shownAd = null
                }
            } catch (e: Throwable) {
                // never mind
            }
        }


        fun log(msg: String) {
            AdManagerHolder.logger.log { "$logPre : $msg" }
        }

        fun logError(msg: String) {
            AdManagerHolder.logger.logError { "$logPre : $msg" }
        }

        fun load(
            place: String,
            onLoaded: (Boolean) -> Unit,
            loader: (Activity, (T?) -> Unit) -> Unit
        ) {
            host.activityHolder.withActivity { activity ->
                if (!AdConfigure.isAdEnabled()) {
                    log(" [$place] loadAD fail : ad enable = false")
                    onLoaded(false)
                    return@withActivity
                }
                if (this@ADStrategy.loader.isLoading) {
                    log(" [$place] loadAD fail : ad is loading")
                    onLoaded(false)
                    return@withActivity
                }
                // A cached ad that still passes isReady ends the call with success and no new
                // request.
                if (isReady(this@ADStrategy.loader.pendingAd as T)) {
                    onLoaded(true)
                    log(" [$place] loadAD success : ad is cached ${this@ADStrategy.loader.pendingAd}")
                    return@withActivity
                }

                this@ADStrategy.loader.markLoaded()
                log(" [$place] loadAD start")
                // The result is stored as pendingAd even when it is null, so a failed load leaves
                // nothing cached and onLoaded(false) follows.
                loader(activity) {
                    log(" [$place] loadAD end succeed = ${it != null}")
                    this@ADStrategy.loader.pendingAd = it
                    onLoaded(it != null)
                }
            }
        }

        fun show(
            place: String,
            onShowed: (Boolean) -> Unit,
            shower: (Activity, T, (Boolean) -> Unit) -> Unit
        ) {
            host.activityHolder.withActivity { activity ->
                if (!AdConfigure.isAdEnabled()) {
                    log(" [$place] show fail : ad enable = false")
                    onShowed(false)
                    return@withActivity
                }
                if (loader.pendingAd == null) {
                    log(" [$place] show fail : ad == null")
                    onShowed(false)
                    loader.shownAd = null
                    return@withActivity
                }
                // onShowed runs before loader.onShow(), and both run whether the shower reported
                // true or false.
                shower(activity, loader.pendingAd!!) {
                    log(" [$place] show end succeed = $it")
                    onShowed(it)
                    loader.onShow()
                }
            }
        }
    }
}
