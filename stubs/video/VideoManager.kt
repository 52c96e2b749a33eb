// Stand-in for the GSYVideoPlayer library's video manager (renamed video.VideoManager): knows the
// players on screen, releases them and brings them back from full screen.
package video

import android.content.Context
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

object VideoManager {
    val players = LinkedHashSet<StandardGSYVideoPlayer>()

    fun releaseAll() {
        players.forEach { it.release() }
    }

    /** Returns true when a player was in full screen. */
    fun backFromFullscreen(context: Context?): Boolean {
        val full = players.filter { it.isIfCurrentIsFullscreen }
        full.forEach { it.exitWindowFullscreen() }
        return full.isNotEmpty()
    }
}
