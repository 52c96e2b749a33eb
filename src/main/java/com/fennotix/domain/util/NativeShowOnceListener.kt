/*
 * Fires the shared action once, but only when the manager's next native is loaded; afterwards the
 * action is replaced by an empty lambda.
 */
package com.fennotix.domain.util

import kotlin.jvm.internal.Ref

class NativeShowOnceListener(
    private val nativeADMgr: AdConfigure.NativeMgr,
    private val showADOnce: Ref.ObjectRef<() -> Unit>
) : (Boolean, Long) -> Unit {
    override fun invoke(p1: Boolean, p2: Long) {
        // The check itself advances the manager's rotation, so a later getNextNative, such as one
        // inside the action, may return a different slot.
        if (nativeADMgr.getNextNative("place").isLoaded) {
            AdConfigure.mandiAd.log { "mandi_ad invoke true" }
            showADOnce.element.invoke()
            showADOnce.element = {}
        }
    }

}
