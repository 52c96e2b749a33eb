/*
 * Function object that places a native ad inside a supplied ViewGroup and shows it at its place,
 * ignoring visibility changes.
 */
package com.lanmetec.ui.componets.ad

import android.view.ViewGroup
import com.lanmetec.component.BaseAD
import com.lanmetec.component.BaseADInViewGroup

internal class NativeAdBanner(
    private val ad: BaseAD<*>,
    private val place: String
) :
    (ViewGroup) -> Unit {

    override fun invoke(vg: ViewGroup) {
        (ad as BaseADInViewGroup<*>).setViewGroup(NativeViewGroupProvider(vg))
            .show(place, NativeVisibilityIgnore)
    }
}
