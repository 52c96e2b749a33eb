/*
 * Takes the next native from the given manager, places it in the view group and shows it under
 * place, while the rotation itself logs the fixed name "place".
 */
package com.fennotix.domain.util

import android.view.ViewGroup

class NativeShowOnce(
    private val nativeADMgr: AdConfigure.NativeMgr, private val place: String,
    private val viewGroup: ViewGroup
) : () -> Unit {
    override fun invoke() {
        nativeADMgr.getNextNative("place")
            .setViewGroup { viewGroup }
            .show(place) { }
    }

}
