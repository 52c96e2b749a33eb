package com.lanmetec.component

import android.app.Activity
import android.view.View

interface AdViewController {

    /** Runs when the player's back button closes it. */
    var onClose: () -> Unit

    /**
     * Returns a controller so setting up can be chained. The headers go with each request for the
     * stream.
     */
    fun setUp(videoUrl: String, videoName: String, headers: Map<String, String> = emptyMap()): AdViewController

    fun createView(activity: Activity): View

    fun start()

    fun pause()

    fun resume()

    /** True when the press was used by the player itself (to leave full screen). */
    fun onBackPress(): Boolean

    fun release()

}
