/*
 * Placeholder IVideoPlayer whose view is a text label instead of a player. Every playback call
 * does nothing, and this class never calls onClose. Setup returns the same instance, so chained
 * calls still run, and onBackPress always returns false.
 */
package com.lanmetec.component

import android.app.Activity
import android.view.View
import android.widget.TextView

class DefVideoPlayer : IVideoPlayer {
  override var onClose: () -> Unit = {}

  override fun playerView(context: Activity): View {
    return TextView(context).also {
      it.text = "Video Player No Inject"
    }
  }

  override fun setup(videoUrl: String, videoName: String): IVideoPlayer {
    return this
  }

  override fun play() {
  }

  override fun pause() {
  }

  override fun resume() {
  }

  override fun releaseAll() {

  }

  override fun onBackPress(): Boolean {
    return false
  }
}
