/*
 * Embeds one shared video player, resolved lazily through Koin by the top-level player property,
 * into a Compose screen. ComposePlayer stops early on a blank URL. Otherwise it routes close and
 * back events to onBackClick and ties resume and pause to PermissionEffect. It releases the player
 * when it leaves composition. The AndroidView creates the player's view once and re-sets the
 * source and starts playback on each update.
 */
package com.lanmetec.ui.player

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import android.widget.TextView
import com.fennotix.domain.util.getLogger
import com.lanmetec.component.AdViewController
import com.lanmetec.component.KoinTools
import com.lanmetec.component.getActivity
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.utils.PermissionEffect
import analytics.Analytics

@Composable
fun ComposePlayer(
    videoUrl: MutableState<String>,
    videoTitle: String = "",
    videoHeight: Dp = 0.dp,
    onBackClick: () -> Unit = { NavHostControllerHolder.goBack() },
    headers: MutableState<HashMap<String, String>> = mutableStateOf(HashMap())
) {
    getLogger().log { "ComposePlayer redraw ${videoUrl.value}" }
    // This return comes before any effect is registered, so a blank URL composition also gets no
    // release on dispose.
    if (videoUrl.value.isNullOrBlank()) {
        return
    }
    // This is reassigned on every recomposition, so closing always calls the latest onBackClick.
    player.onClose = {
        onBackClick()
    }
    // Back only navigates away when the player is not in full screen
    BackHandler {
        if (!player.onBackPress()) {
            onBackClick()
        }
    }
    PermissionEffect(
        onResumeAction = {
            getLogger().log { "ComposePlayer resume" }
            player.resume()
        },
        onPauseAction = {
            getLogger().log { "ComposePlayer pause" }
            player.pause()
        },
    )

    val ua = headers.value.get("User-Agent") ?: ""
    getLogger().log { "ComposePlayer ua=$ua , headers=${headers.value.toString()} VIDEO URL=${videoUrl.value}" }
    // The Unit key means release runs only when this leaves composition, not when the URL or
    // headers change.
    DisposableEffect(Unit) {
        onDispose {
            getLogger().log { "ComposePlayer releaseAll" }
            player.release()
        }
    }

    val activity = LocalContext.current.getActivity()
    val modifier = Modifier
        .fillMaxWidth()
        .height(videoHeight)
    // Update runs after the factory and again whenever the state it reads changes, so a new
    // videoUrl value sets up and starts the player again.
    AndroidView(
        factory = {
            getLogger().log { "ComposePlayer new playerView" }
            if (activity != null) {
                player.createView(activity)
            } else {
                // Without an activity only this text is shown, yet update still calls setUp and
                // start on the player.
                TextView(it).apply {
                    text = "activity is null"
                }
            }
        },
        modifier = modifier,
        update = {
            getLogger().log { "ComposePlayer update playerView" }
            player.setUp(videoUrl.value, videoTitle, headers.value)
            player.start()
        }
    )
}

/**
 * Neither injection resolves until media or player is first read.
 */
private val mediaLazy = KoinTools.injectAnalysis()
private val playerLazy = KoinTools.injectVideoPlayer()
val media: Analytics get() = mediaLazy.value
val player: AdViewController get() = playerLazy.value

@Composable
fun ComposePlayer2(videoUrl: MutableState<String>, headers: MutableState<HashMap<String, String>>) {
}
