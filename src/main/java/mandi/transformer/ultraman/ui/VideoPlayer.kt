/*
 * Embeds an ExoPlayer PlayerView in Compose to stream a video URL, sending the entries of a header
 * map with each HTTP request. Player keeps the play flag, window index and position in remembered
 * state. It saves them on lifecycle stop and reapplies them whenever a change of URL or headers
 * prepares a new HLS source. ComposePlayer builds its source once, choosing HLS or progressive by
 * the URL suffix. Both attach a lifecycle observer that pauses and resumes the view, and they
 * release the player on dispose.
 */
package mandi.transformer.ultraman.ui

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory

@Composable
fun Player(
    videoUrl: MutableState<String>,
    headers: MutableState<HashMap<String, String>>,
    owner: LifecycleOwner = LocalLifecycleOwner.current
) {

    // An empty header map renders nothing and creates no player.
    if (headers.value.size == 0) {
        return;
    }
    mL.d { "Player url = " + videoUrl.value; }

    val context = LocalContext.current
    val lifecycle = owner.lifecycle

    val autoPlay = remember { mutableStateOf(true) }
    val window = remember { mutableStateOf(0) }
    val position = remember { mutableStateOf(0L) }

    // Built once while this composable stays in composition; at first the seek goes to window 0,
    // position 0.
    val player = remember {
        SimpleExoPlayer.Builder(context).build().apply {
            playWhenReady = autoPlay.value
            seekTo(window.value, position.value)
        }
    }

    // Saves the playback state so it can be restored when playback resumes
    fun updateState() {
        autoPlay.value = player.playWhenReady
        window.value = player.currentWindowIndex
        // The clamp keeps the saved position non-negative, so the later seekTo never gets a
        // negative offset.
        position.value = player.contentPosition.coerceAtLeast(0)
    }

    val view = remember { PlayerView(context) }
    // The observer is added while the player is in the composition; it is removed, and the player
    // released, when the player leaves it.
    DisposableEffect(lifecycle) {
        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
            fun onStart() {
                view.onResume()
                player.playWhenReady = autoPlay.value
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
            fun onStop() {
                // State must be saved before the next lines force playWhenReady to false; in the
                // other order autoPlay would be saved as false and ON_START would not resume
                // playback.
                updateState()
                view.onPause()
                player.playWhenReady = false
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            player.release()
        }
    }

    // The stream is prepared again only when the URL or the headers change, from the saved state.
    LaunchedEffect(videoUrl.value, headers.value) {
        // A missing key or a null value both give an empty user agent; the User-Agent entry is
        // also copied into the request properties by the loop below.
        val ua = if (headers.value.containsKey("User-Agent")) {
            headers.value["User-Agent"]
        } else {
            ""
        } ?: ""
        val df = DefaultHttpDataSourceFactory(ua)
        headers.value.entries.forEach {
            mL.d { "headers forEach " + it.key + " " + it.value + " " + videoUrl.value }
            df.defaultRequestProperties.set(it.key, it.value)
        }
        // This path always builds an HLS source, whatever the URL suffix.
        val mediaSource = HlsMediaSource.Factory(df).createMediaSource(Uri.parse(videoUrl.value))
        player.prepare(mediaSource)
        player.playWhenReady = autoPlay.value
        // The seek after prepare restores the saved place; for example, stopped at window 0, 42000
        // ms, a new URL starts at that same window and offset.
        player.seekTo(window.value, position.value)
    }

    // The factory hands back the same remembered view, so recomposition reuses it and update only
    // reattaches the player.
    AndroidView(
        factory = { view },
        modifier = Modifier.fillMaxSize(),
        update = {
            it.player = player
        }
    )

}

@Composable
fun ComposePlayer(
    videoUrl: MutableState<String>,
    headers: MutableState<HashMap<String, String>>
) {
    // A missing or empty User-Agent header renders nothing.
    if ((headers.value["User-Agent"] ?: "").isEmpty()) {
        return
    }
    val ua = headers.value["User-Agent"] ?: ""
    mL.d { "ComposePlayer ua=" + ua + " , headers=" + headers.value.toString() + " VIDEO URL=" + videoUrl.value }

    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The remember block has no keys, so later changes to videoUrl or headers do not rebuild the
    // source while this stays composed.
    val player = remember {
        SimpleExoPlayer.Builder(context).build().apply {
            val df = DefaultHttpDataSourceFactory(ua)
            headers.value.entries.forEach {
                df.defaultRequestProperties.set(it.key, it.value)
            }
            // The suffix test covers the whole string: "a.m3u8" and "seg.ts" go to HLS, but
            // "a.m3u8?x=1" or "clip.mp4" go to the progressive source.
            val mediaSource: BaseMediaSource = if (videoUrl.value.endsWith(".m3u8") || videoUrl.value.endsWith(
                    ".ts"
                )
            ) {
                mL.d { "COMPLAYER HlsMediaSource " + videoUrl.value }
                HlsMediaSource.Factory(df).createMediaSource(Uri.parse(videoUrl.value))
            } else {
                mL.d { "COMPLAYER " + videoUrl + " " + videoUrl.value }
                ProgressiveMediaSource.Factory(df).createMediaSource(Uri.parse(videoUrl.value))
            }
            prepare(mediaSource)
            playWhenReady = true
        }
    }
    val view = remember { PlayerView(context) }
    // Removes the lifecycle observer and releases the player when this composable leaves
    // composition.
    DisposableEffect(Unit) {
        val observer = object : LifecycleObserver {

            @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
            fun onStart() {
                view.onResume()
                // Playback resumes on every start, even if it was paused before the stop.
                player.playWhenReady = true
            }

            @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
            fun onStop() {
                // No position is saved here; the player keeps its own position across the pause.
                view.onPause()
                player.playWhenReady = false
            }
        }
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
            player.release()
        }
    }

    // As in Player, the one remembered view is reused and gets the player on each update.
    AndroidView(
        factory = { view },
        modifier = Modifier.fillMaxSize(),
        update = {
            it.player = player
        }
    )
}
