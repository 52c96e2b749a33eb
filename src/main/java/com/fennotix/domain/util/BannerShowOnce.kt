/*
 * Shows the native ad in the given view group under place, and does nothing when nativeAd is null.
 */
package com.fennotix.domain.util

import android.view.ViewGroup

class BannerShowOnce(private val place: String, private val viewGroup: ViewGroup) : () -> Unit {
    override fun invoke() {
        AdConfigure.mAd.nativeAd
            ?.setViewGroup { viewGroup }
            ?.show(place) { }
    }

}
