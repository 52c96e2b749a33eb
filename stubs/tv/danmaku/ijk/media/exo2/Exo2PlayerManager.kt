// Stand-in for the GSYVideoPlayer library's ExoPlayer player manager: hands playback to
// ExoPlayer 2.14.2, which is served.
package tv.danmaku.ijk.media.exo2

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

open class Exo2PlayerManager {
    var exoPlayer: SimpleExoPlayer? = null
        private set

    /**
     * Reuses one player per manager and streams with no cache, while the library's manager can
     * cache as it plays.
     */
    fun play(context: Context, url: String, headers: Map<String, String>): SimpleExoPlayer =
        (exoPlayer ?: SimpleExoPlayer.Builder(context).build().also { exoPlayer = it }).apply {
            val http = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)
            setMediaSource(DefaultMediaSourceFactory(http).createMediaSource(MediaItem.fromUri(Uri.parse(url))))
            prepare()
            playWhenReady = true
        }

    fun pause() {
        exoPlayer?.playWhenReady = false
    }

    fun resume() {
        exoPlayer?.playWhenReady = true
    }

    fun release() {
        exoPlayer?.release()
        exoPlayer = null
    }
}
