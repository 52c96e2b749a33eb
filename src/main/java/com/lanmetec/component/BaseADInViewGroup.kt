/*
 * Adds a container view to BaseAD for formats shown inside a ViewGroup; the provider set by
 * setViewGroup is queried anew on each getViewGroup call.
 */
package com.lanmetec.component

import android.view.View
import android.view.ViewGroup
import com.fennotix.domain.util.dpToPx
import com.fennotix.domain.util.isInUIThread
import com.fennotix.domain.util.removeFromParent

abstract class BaseADInViewGroup <T> : BaseAD<T>() {
    private var viewGroupProvider: () -> (ViewGroup?) = { null }

    fun attachView(adView: View?) {
        if (!isInUIThread()) {
            logError("isInUIThread : is not in uiThread")
            return
        }
        if (adView == null) {
            return
        }

        logError("isInUIThread = true")
        val parent = getViewGroup()
        // With a null container, indexOfChild yields null, null != -1 is true, and nothing is
        // attached. Otherwise the view leaves any old parent and becomes the container's only
        // child.
        val has = parent?.indexOfChild(adView) != -1
        if (has == false) {
            adView.removeFromParent()
            parent?.removeAllViews()
            parent?.addView(adView)
        }

    }

    fun getViewGroup(height: Int? = null): ViewGroup? {
        val vg = viewGroupProvider()

        if (vg == null) {
            logError(" show fail : vg == null")
        }

        height?.let {
            // height is in dp, converted with dpToPx, and applied only when the container and its
            // layoutParams exist.
            vg?.layoutParams?.height = it.dpToPx()
        }
        return vg

    }

    fun setViewGroup(viewGroup: () -> ViewGroup?): BaseAD<T> {
        viewGroupProvider = viewGroup
        return this
    }

}
