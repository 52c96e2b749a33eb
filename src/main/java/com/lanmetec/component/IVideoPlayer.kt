/*
 * Declares a video player that supplies its View, is set up with a URL and name, and exposes
 * playback, release and back-press controls.
 */
package com.lanmetec.component

import android.app.Activity
import android.view.View

interface IVideoPlayer {
  fun playerView(context: Activity): View
  fun setup(videoUrl: String, videoName: String): IVideoPlayer
  var onClose: () -> Unit
  fun play()
  fun pause()
  fun resume()
  fun releaseAll()
  fun onBackPress(): Boolean
}
