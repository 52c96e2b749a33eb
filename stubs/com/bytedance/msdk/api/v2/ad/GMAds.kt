// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt): the ad objects.
// Every load succeeds at once; a shown ad reports shown and then closed at once.
package com.bytedance.msdk.api.v2.ad

import android.app.Activity
import android.view.View
import com.bytedance.msdk.api.v2.GMMediationAdSdk

open class GMBaseAd(val activity: Activity, val adUnitId: String) {
    /** True between a finished load and destroy. */
    var isReady = false
        private set

    /**
     * Marks the ad ready at once, with no ad fetched as the SDK would.
     */
    protected fun loaded() {
        isReady = true
    }

    /** The placeholder view, made on first use. */
    protected val view: View by lazy { GMMediationAdSdk.placeholder(activity) }

    open fun destroy() {
        isReady = false
    }
}
