/*
 * Gates ad loading and showing on the manager's readiness and its adEnable flag, calling the
 * subclass hooks only when both allow it. Every path answers through the caller's callback, with
 * null or false when the work is skipped.
 */
package com.velvono.common.ad

import android.app.Activity

import com.bytedance.msdk.api.v2.ad.GMBaseAd
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

/**
 * Subclasses supply _load and _show. load and show wait for groMoreAdMgr to be ready and supply the
 * activity it passes.
 */
abstract class BaseAD(open val groMoreAdMgr: GroMoreAdMgr) {
    val mL: ILog by KoinTools.injectLog("go_more_process")
    /**
     * Prefixed to each log message; for example, tag "splash" with value "show start" logs
     * splash_fullAd_show start.
     */
    abstract fun tag(): String
    fun log(value: String) {
        this.mL.d { "${tag()}_fullAd_$value" }
    }

    abstract fun _load(activity: Activity, onLoaded: (GMBaseAd?) -> Unit)
    open fun load(onLoaded: (GMBaseAd?) -> Unit) {
        // adEnable is read inside the ready callback, so it is checked once the manager is ready,
        // not when load is called.
        groMoreAdMgr.runWhenReady { _, activity ->
            if (groMoreAdMgr.adEnable()) {
                log("load start")
                this._load(activity, onLoaded)
            } else {
                log("load cancel, ad enable = false")
                onLoaded(null)
            }

        }
    }

    abstract fun _show(activity: Activity, ad: GMBaseAd, onComplete: (Boolean) -> Unit)
    open fun show(ad: GMBaseAd?, onComplete: (Boolean) -> Unit) {
        // Checks adEnable before the null ad, so a disabled manager is logged as such even when no
        // ad was loaded.
        groMoreAdMgr.runWhenReady { _, activity ->
            if (!groMoreAdMgr.adEnable()) {
                log("show fail, ad enable = false")
                onComplete(false)
            } else if (ad == null) {
                log("show fail ad == null")
                onComplete(false)
            } else {
                log("show start")
                _show(activity, ad, onComplete)
            }
        }
    }
}
