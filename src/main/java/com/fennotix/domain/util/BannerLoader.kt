/*
 * A (Long) -> Boolean check that ignores its argument, attaches the given view group to the native
 * ad, asks it to load and reports whether it is loaded; a null nativeAd gives false.
 */
package com.fennotix.domain.util

import android.view.ViewGroup

class BannerLoader(private val viewGroup: ViewGroup, private val place: String) :
    (Long) -> Boolean {
    override fun invoke(p1: Long): Boolean {
        return AdConfigure.mAd.nativeAd?.setViewGroup { viewGroup }?.apply {
            load(place) { }
        }?.isLoaded == true
    }

}
