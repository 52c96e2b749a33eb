// Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and
// landscape for the player.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.pm.ActivityInfo
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * Nothing follows the device's rotation in this stub, unlike the library's sensor listener; only
 * these calls turn the screen.
 */
class OrientationUtils(private val activity: Activity, private val player: StandardGSYVideoPlayer?) {
    var isPause = false
        private set

    fun resolveByClick() {
        activity.requestedOrientation =
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun backToProtVideo() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun setIsPause(pause: Boolean) {
        isPause = pause
    }

    fun releaseListener() {
        isPause = false
    }
}
