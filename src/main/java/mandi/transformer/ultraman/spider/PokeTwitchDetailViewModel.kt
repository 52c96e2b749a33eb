/*
 * Media detail screen that plays an embedded Twitch video in a fixed-height web view, with a
 * full-screen button and a native ad below it. bindMedia builds the player address from the media
 * url and stores it in titleState. The composable passes that state and EvaluateSpiderScript to
 * MediaWebViewFixHeight, so the cleanup script can run against the player page. The web view's
 * height depends on an orientation state shared with LockScreenOrientation and the button.
 */
package mandi.transformer.ultraman.spider

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import com.fennotix.domain.util.dpToPx
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.media.MediaDetailViewModel
import com.fennotix.wiki.ui.media.MediaWebViewFixHeight
import com.lanmetec.ui.componets.LockScreenOrientation
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.dpValue

class PokeTwitchDetailViewModel : MediaDetailViewModel() {
    override val detailLambda: @Composable () -> Unit
        get() = {
            Column {
                // 1 stands for portrait and 0 for full screen; this state is also passed to
                // LockScreenOrientation.
                val screenState = remember { mutableStateOf(1)
                }
                LockScreenOrientation(screenState)
                // 16:9 player while in portrait mode, full screen height otherwise
                val mRenderHeight: Int = if (screenState.value == 1) {
                    // The width is converted to pixels before scaling, and integer division
                    // truncates: a 1080 px width gives 1080 * 9 / 16 = 607 px.
                    LocalConfiguration.current.screenWidthDp.dpToPx() * 9 / 16
                } else {
                    LocalConfiguration.current.screenHeightDp.dpToPx()
                }
                MediaWebViewFixHeight(
                    titleState,
                    mRenderHeight,
                    EvaluateSpiderScript
                )
                // This only sets the state to 0, and nothing in this composable sets it back to 1.
                Button( // full
                    onClick = {
                        screenState.value = 0
                    },
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            AppTheme.paddingSize().dpValue
                        ),
                    content = { Text("Full Screen") },
                )

                native("PokeTwitchDetailViewModel")
            }
        }

    override fun bindMedia(media: Media) {
        // The super call comes first so that the player address below replaces whatever the base
        // call may have left in titleState.
        super.bindMedia(media)
        // media.url is used as the video id inside the embed address, not as a full link.
        titleState.value = "https://player.twitch.tv/?parent=strims.gg&video=${media.url}"
        SpiderScripts.loader.log {
            "titleState.value = ${titleState.value}"
        }
    }
}
