/*
 * Wraps a GSY StandardGSYVideoPlayer as an AdViewController. createView selects the Exo2 player
 * manager once, inflates the layout and builds the fullscreen helper. setUp then loads a URL and
 * wires the back and fullscreen buttons, after which start, pause and resume drive playback. The
 * inner FullscreenHelper reads the outer player field, so createView must run first; until then,
 * calls on the player and orientation do nothing. release stops all videos and detaches the
 * orientation listener.
 */
package com.fennotix.lib.gsy.video

import com.shuyu.gsyvideoplayer.GSYVideoManager
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.fennotix.domain.util.getLogger
import com.lanmetec.component.AdViewController
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class GSYVideoPlayer : AdViewController {
    /**
     * Lazy, so PlayerFactory.setPlayManager runs once, on the first initCore call, and not at construction.
     */
    private val coreLazy = lazy {
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
    }
    /**
     * Null until createView; while it is null, setUp, start, pause and resume skip the player.
     */
    var player: StandardGSYVideoPlayer? = null
        private set
    /**
     * Holds no OrientationUtils until init runs from createView, so its calls are null-safe no-ops
     * before that.
     */
    private val fullscreen = FullscreenHelper()
    override var onClose: () -> Unit = {}

    override fun createView(activity: Activity): View {
        initCore()
        val view = LayoutInflater.from(activity).inflate(R.layout.video_player, null)
        player = view.findViewById(R.id.video_player)
        // Must follow the player assignment, because OrientationUtils captures the player at this
        // moment.
        fullscreen.init(activity)
        return view
    }

    override fun release() {
        GSYVideoManager.releaseAllVideos()
        fullscreen.releaseListener()
    }

    /**
     * True means the press was consumed by leaving fullscreen; false tells the caller to close.
     */
    override fun onBackPress(): Boolean {
        if (fullscreen.isFullscreen()) {
            fullscreen.exitFullscreen()
            getLogger().log { "GSYVideoPlayer onBackPress back from fullscreen" }
            return true
        } else {
            getLogger().log { "GSYVideoPlayer onBackPress back to exit" }
            return false
        }
    }

    override fun setUp(videoUrl: String, videoName: String, headers: Map<String, String>): AdViewController {
        // Clears all playback before loading the new URL; the orientation listener made in
        // createView stays.
        GSYVideoManager.releaseAllVideos()

        player?.apply {
            setUp(videoUrl, false, null, headers, videoName)
            backButton.apply {
                visibility = View.VISIBLE
            }.setOnClickListener {
                // A tap in fullscreen only leaves fullscreen; otherwise it calls onClose.
                if (!onBackPress()) {
                    onClose.invoke()
                }
            }
            fullscreenButton.setOnClickListener {
                if (fullscreen.isFullscreen()) {
                    fullscreen.exitFullscreen()
                } else {
                    fullscreen.enterFullscreen(it.context)
                }
            }
        }

        return this
    }

    override fun pause() {
        player?.onVideoPause()
        fullscreen.setPaused()
    }

    override fun start() {
        player?.startPlayLogic()
    }

    override fun resume() {
        player?.onVideoResume()
    }

    fun initCore() {
        coreLazy.value
    }

    inner class FullscreenHelper {
        private var orientationUtils: OrientationUtils? = null

        fun init(activity: Activity) {
            orientationUtils = OrientationUtils(activity, player)
        }

        fun exitFullscreen() {
            orientationUtils?.backToProtVideo()
            // Passes the player's context, or null when the player is null.
            GSYVideoManager.backFromWindowFull(player?.context)
        }

        fun releaseListener() {
            orientationUtils?.releaseListener()
        }

        fun isFullscreen(): Boolean {
            // False before createView, when player is still null.
            return player?.isIfCurrentIsFullscreen ?: false
        }

        fun enterFullscreen(context: Context) {
            // Calls backToProtVideo first, as exitFullscreen does, then resolveByClick, before
            // opening the window fullscreen with both flags set.
            orientationUtils?.backToProtVideo()
            orientationUtils?.resolveByClick()
            player?.startWindowFullscreen(context, true, true)
        }

        fun setPaused() {
            orientationUtils?.setIsPause(true)
        }
    }
}
