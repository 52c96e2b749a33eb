package com.lanmetec.component

import android.app.Activity
import android.view.View

interface AdViewController {

    fun onClose(block: () -> Unit)

    /**
     * Returns a controller so setting ids can be chained.
     */
    fun withIds(rId: String, aId: String): AdViewController

    fun createView(activity: Activity): View

    fun pause()

    fun resume()

    fun destroy()

    fun isReady(): Boolean

    fun release()

}
