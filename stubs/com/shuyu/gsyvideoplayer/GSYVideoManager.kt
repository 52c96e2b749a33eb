// Stand-in for the GSYVideoPlayer library's video manager: knows the players on screen, releases
// them and brings them back from full screen.
package com.shuyu.gsyvideoplayer

import android.content.Context
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

object GSYVideoManager {
    val players = LinkedHashSet<StandardGSYVideoPlayer>()

    fun releaseAllVideos() {
        players.forEach { it.release() }
    }

    /** Returns true when a player was in full screen. */
    fun backFromWindowFull(context: Context?): Boolean {
        // The context is ignored in this stub: every player made so far is checked.
        val full = players.filter { it.isIfCurrentIsFullscreen }
        full.forEach { it.exitWindowFullscreen() }
        return full.isNotEmpty()
    }
}
