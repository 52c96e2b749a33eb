/*
 * Loads a video page in a web view, checks each URL the page requests, and swaps to a player once
 * one of them reports an mp4 content type. setup builds the page address from the media, content()
 * hands simpleVideo to the base class, and simpleVideo keeps the screen's state. That state is the
 * found stream URL, the headers that found it, and an orientation flag shared by the back button,
 * the zoom button and the native_ block. The web view stays in composition only while the stream
 * URL is empty; the first mp4 hit fills it, destroys the web view and recomposes into
 * ComposePlayer.
 */
package mandi.transformer.ultraman.spider

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.velvono.util.HttpUtil
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.media.MediaDetailViewModel
import com.fennotix.wiki.ui.media.MediaWebViewFixHeight
import com.lanmetec.ui.AppDestinations
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.LoadingScreen
import com.lanmetec.ui.componets.LockScreenOrientation
import com.lanmetec.ui.componets.WindowHelper
import com.lanmetec.ui.componets.ad.native_
import com.lanmetec.ui.pixToDp
import com.lanmetec.ui.theme.C
import com.lanmetec.ui.theme.MT
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mandi.transformer.ultraman.ui.ComposePlayer

class BilibiliDetailViewModel : MediaDetailViewModel() {

    /**
     * The base class composes whatever this lambda returns; every piece of screen state lives in
     * simpleVideo's remember calls, so it starts over whenever simpleVideo enters composition
     * again.
     */
    override fun content() = @Composable {
        simpleVideo()
    }

    private fun hideSystemUI(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    private fun showSystemUI(activity: Activity) {
        // Keeps the layout flags so content stays laid out behind the bars after they reappear.
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    /**
     * The base setup runs first; mVideoUrl, the state simpleVideo hands to the web view, is then
     * set from media.url.
     */
    override fun setup(media: Media) {
        super.setup(media)
        // media.url is used as the numeric part of the page address, e.g. "123" gives
        // ".../video/av123".
        mVideoUrl.value = "https://www.bilibili.com/video/av${media.url}"
    }

    fun formatJs(js: String): String {
        // Prefixing with "javascript:" lets the script be loaded as a URL.
        return "javascript:$js"
    }

    @Composable
    fun simpleVideo() {
        // An empty string means no stream has been found yet, which keeps the web view and loading
        // screen on screen.
        val videoUrl = remember { mutableStateOf("") }
        // Written together with videoUrl from the same map the content-type check sent, so
        // ComposePlayer gets the headers that produced the mp4 answer.
        val headers = remember { mutableStateOf(HashMap<String, String>()) }
        // Portrait is the normal layout and any other value is the enlarged one;
        // LockScreenOrientation receives this state, and the back and zoom buttons change it.
        val screenState = remember { mutableStateOf(Configuration.ORIENTATION_PORTRAIT) }
        LockScreenOrientation(screenState)
        val cxt = LocalContext.current
        // The column spans the screen height plus the status bar height plus 2 dp, e.g. an 800 dp
        // screen with a 24 dp status bar gives 826 dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    (LocalConfiguration.current.screenHeightDp +
                            pixToDp(WindowHelper.getStatusBarHeight(cxt)) + 2).dp
                )
                ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The player area is 16:9 of the screen width, e.g. 360 dp wide gives 360 × 9 / 16 =
            // 202.5 dp tall; the back and zoom icons are drawn over it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(((LocalConfiguration.current.screenWidthDp.dp * 9) / 16)),
                contentAlignment = Alignment.TopStart
            ) {
                if (videoUrl.value.isEmpty()) {
                    // Load the page in a web view and pick the first requested URL that serves an mp4
                    MediaWebViewFixHeight(mVideoUrl, 200) { jwv, url ->
                        val headersMap = jwv.createHeaders()
                        // The header request runs off the main thread; state is written only
                        // inside the Main block below.
                        GlobalScope.launch {
                            val v = HttpUtil.httpContentLength(url, headersMap)
                            ML.d { "httpHead find $url ${v.first} ${v.second}" }
                            // The first element of the result is compared with the mp4 MIME type;
                            // any other response leaves the web view loading.
                            if (v.first == "video/mp4") {
                                ML.d { "httpHead find Video url=$url videoUrl.value=${videoUrl.value}" }
                                withContext(Dispatchers.Main) {
                                    // Several requests can report mp4 at once, so this re-check on
                                    // the main thread lets only the first one set the URL and
                                    // destroy the web view.
                                    if (videoUrl.value.isEmpty()) {

                                        // Setting videoUrl recomposes this Box into the else
                                        // branch, so the web view and loading screen leave
                                        // composition and ComposePlayer takes their place.
                                        videoUrl.value = url
                                        headers.value = headersMap
                                        jwv.destroyWebView()
                                    }
                                }
                            }
                        }
                    }
                    // Drawn after the web view in the same Box, so it lies on top of it until a
                    // stream is found.
                    LoadingScreen()
                } else {
                    // The state holders themselves are passed, not their current values.
                    ComposePlayer(videoUrl, headers)
                }


                // Read once per composition; both click handlers below use this value.
                val isP = screenState.value == Configuration.ORIENTATION_PORTRAIT
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    ImageApp(
                        modifier = Modifier
                            .alpha(0.8f)
                            .padding(10.dp).size(24.dp)
                            .clickable {

                                // Outside portrait, back first returns to portrait and only a
                                // second tap leaves the screen.
                                if (!isP) {

                                    screenState.value = Configuration.ORIENTATION_PORTRAIT
                                } else {
                                    // Only reached in portrait, so leaving the screen always
                                    // starts from the normal layout.
                                    AppDestinations.back()
                                }
                            },
                        src = "img/ic_back.png",
                        tint = C(MT).onPrimary
                    )
                    // Fills the rest of the row, keeping the back icon at the start.
                    Spacer(modifier = Modifier.weight(1f))

                }
                // Aligned to the Box's bottom-end corner over the player; it shows zoom-in in
                // portrait and zoom-out otherwise, and each tap flips the state between the two.
                ImageApp(
                    modifier = Modifier.align(Alignment.BottomEnd).alpha(0.8f).padding(10.dp).size(24.dp)
                        .clickable {

                            if (isP) {
                                // Any value other than portrait switches the zoom icon and hides
                                // the native block below.
                                screenState.value = Configuration.ORIENTATION_UNDEFINED
                            } else {
                                screenState.value = Configuration.ORIENTATION_PORTRAIT
                            }


                        },

                    src = if (isP) "img/ic_zoom_in.png" else "img/ic_zoom_out.png",
                    tint = C(MT).primary.copy(alpha = 0.6f)
                )


            }

            // Read outside the Box, so only portrait leaves room for the native_ block under the
            // player; both buttons decide this through screenState.
            if (screenState.value == Configuration.ORIENTATION_PORTRAIT) {
                native_("simpleVideo")
            }
        }

    }

}
