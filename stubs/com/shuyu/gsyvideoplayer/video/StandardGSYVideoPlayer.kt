// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (the library is not served here): a small
// player view with a back and a full-screen button whose playback is handed to ExoPlayer 2.14.2.
package com.shuyu.gsyvideoplayer.video

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import java.io.File

class StandardGSYVideoPlayer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val playerView = PlayerView(context)
    private val core = PlayerFactory.getPlayManager()
    private var normalParent: ViewGroup? = null
    private var normalParams: ViewGroup.LayoutParams? = null
    var url = ""
        private set
    var title = ""
        private set
    var headers: Map<String, String> = emptyMap()
        private set
    var isIfCurrentIsFullscreen = false
        private set
    val backButton = Button(context).apply { text = "<" }
    val fullscreenButton = Button(context).apply { text = "[ ]" }

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(backButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        addView(fullscreenButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        GSYVideoManager.players.add(this)
    }

    fun setUp(url: String, cacheWithPlay: Boolean, title: String): Boolean =
        setUp(url, cacheWithPlay, null, emptyMap(), title)

    /** The headers go with each request for the stream. */
    fun setUp(url: String, cacheWithPlay: Boolean, cachePath: File?, headers: Map<String, String>, title: String): Boolean {
        this.url = url
        this.title = title
        this.headers = headers
        return url.isNotBlank()
    }

    fun startPlayLogic() {
        if (url.isNotBlank()) playerView.player = core.play(context, url, headers)
    }

    fun onVideoPause() = core.pause()

    fun onVideoResume() = core.resume()

    fun release() {
        playerView.player = null
        core.release()
    }

    /** Moves this view over the whole window. */
    fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean) {
        // Moves this same view, hides no bars and returns nothing, while the library builds a
        // second full-screen player and returns it.
        val root = (context as? Activity)?.window?.decorView as? ViewGroup ?: return
        normalParent = parent as? ViewGroup
        normalParams = layoutParams
        normalParent?.removeView(this)
        root.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        isIfCurrentIsFullscreen = true
    }

    /** Puts this view back where it was. */
    fun exitWindowFullscreen() {
        (parent as? ViewGroup)?.removeView(this)
        normalParent?.addView(this, normalParams)
        isIfCurrentIsFullscreen = false
    }
}
