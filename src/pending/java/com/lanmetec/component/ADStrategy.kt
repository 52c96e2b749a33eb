/*
 * Wraps one ad slot of type T so that callers load, show and destroy it through lambdas they pass
 * in, while adLoader keeps the ad and its state. Both load and show run inside the ad manager's
 * activity holder and report false whenever AdConfigure disables ads. After a show callback,
 * adLoader.onShow is called; destory later hands adLoader._adShowed to the caller's destroyer.
 */
package com.lanmetec.component

import android.app.Activity
import com.fennotix.domain.util.AdConfigure

class ADStrategy<T>(var logPre : String) {

    var adLoader = BaseADLoader<T>()

    fun adMgr(): IAdMgr = MAdMgr

    fun log(msg: String) {
        ML.d { "$logPre : $msg" }
    }

    fun loge(msg: String) {
        ML.e { "$logPre : $msg" }
    }


    /**
     * The checks run in order: ads disabled, a load already in progress, then a cached ad. Each of
     * these reports through onLoaded without calling loader.
     */
    fun load(
        place: String,
        onLoaded: (Boolean) -> Unit,
        loader: (Activity, (T?) -> Unit) -> Unit)
    {
        adMgr().mActivityHolder.run { activity ->
            when {
                !AdConfigure.adEnable() -> {
                    log(" [$place] loadAD fail : ad enable = false")
                    onLoaded(false)
                }
                adLoader.isLoading() -> {
                    log(" [$place] loadAD fail : ad is loading")
                    onLoaded(false)
                }
                adLoader.ad() != null -> { //存在缓存的广告
                    onLoaded(true)
                    log(" [$place] loadAD success : ad is cached")
                }
                else -> {
                    // A new load starts only in this branch. The callback stores the result in
                    // adLoader before reporting, so a later show can find it, and a null ad
                    // reports false.
                    adLoader.startLoad()
                    log(" [$place] loadAD start")
                    loader(activity,) { ad ->
                        log(" [$place] loadAD end succeed = ${ad != null}")
                        adLoader.onLoaded(ad)
                        onLoaded(ad != null)
                    }
                }
            }
        }
    }

    fun show(
        place: String,
        onShowed: (Boolean) -> Unit,
        shower: (Activity, T?, (Boolean) -> Unit) -> Unit
    ) {
        adMgr().mActivityHolder.run { activity ->
            when {
                !AdConfigure.adEnable() -> {
                    log(" [$place] show fail : ad enable = false")
                    onShowed(false)
                }
                adLoader.ad() == null -> {
                    log(" [$place] show fail : ad == null")
                    onShowed(false)
                    // Clearing _adShowed when there is nothing to show makes a following destory
                    // call skip its destroyer.
                    adLoader._adShowed = null
                }
                else -> {
                    shower(activity, adLoader.ad()!!) { succeed ->
                        log(" [$place] show end succeed = $succeed")
                        onShowed(succeed)
                        // adLoader.onShow runs after the caller's onShowed, whatever the value of
                        // succeed.
                        adLoader.onShow()
                    }
                }
            }
        }
    }


    fun destory(destroyer: (T?) -> Unit) {
        log("destory ${adLoader._adShowed}")
        // Errors from destroyer are swallowed. _adShowed is then not cleared, because the reset
        // comes after the call.
        runCatching {
            adLoader._adShowed?.let {
                destroyer(it)
                adLoader._adShowed = null
            }
        }
    }
}
