/*
 * Compose screens that show a selected media item and play its video. MediaDetailScreen takes the
 * current Media from WikiDataHolder and gets a view model for it. It draws the view model's own
 * detail content, adds a loading overlay and a back handler, and then binds the media.
 * MediaDetailVideoPlayerContent loads the page in titleState in a web view until the spider pulls
 * out a video URL, then swaps in ComposePlayer with the captured headers. VideoDetailScreen plays
 * a URL it is given directly, and lists related results from a BilibiliSpider keyed by the search
 * term.
 */
package com.fennotix.wiki.ui.media

import com.fennotix.lib.spider.Media
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp
import com.fennotix.lib.spider.WebSpider
import com.fennotix.wiki.ui.spiderImpl.BilibiliSpider
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.LoadingBox
import com.lanmetec.ui.componets.LoadingOverlay
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.player.ComposePlayer

@Composable
internal fun MediaDetailContent(vm: MediaDetailViewModel) {
    // The layout comes from the composable the view model keeps in detailLambda, so changing what
    // the detail shows means changing that lambda, not this function.
    vm.detailLambda()
}

@Composable
fun MediaDetailScreen() {
    koinProvider.log {
        "NavHost MediaDetailScreen redraw"
    }

    // With no Media selected the screen returns at once, so it registers no back handler, overlay
    // or binding effect.
    val media = WikiDataHolder.secondarySelection.getData<Media>() ?: return
    val vm = media.rememberMediaDetailViewModel()

    MediaDetailContent(vm = vm)

    // Back pops the navigation stack first and only then calls AdConfigure.showCp with this
    // screen's tag and 2; its completion lambda does nothing.
    BackHandler {
        NavHostControllerHolder.popBack()
        AdConfigure.showCp("media detail", 2) {
        }
    }

    // The overlay follows the state of the view model's mediaLoader.
    LoadingOverlay(vm.mediaLoader.state())

    // Bound after the first composition, so the detail that reads the media recomposes with it.
    LaunchedEffect(media) { vm.bindMedia(media) }
}

@Composable
fun MediaDetailVideoPlayerContent(vm: MediaDetailViewModel, spider: WebSpider) {
    // rememberSaveable keeps the extracted URL across configuration changes; it stays empty until
    // the spider reports media items.
    var videoUrlToPlay = rememberSaveable { mutableStateOf("") }
    koinProvider.log {
        "videoUrlToPlay = $videoUrlToPlay"
    }
    // Headers use plain remember, so unlike the URL they are not restored after a configuration
    // change.
    var headers = remember { mutableStateOf<HashMap<String,String>>(hashMapOf())  }

    Box(
        modifier = Modifier.fillMaxWidth().height(videoHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // A non-blank titleState both holds the page URL for the web view and selects this branch;
        // clearing it in the spider callback is what switches to the player.
        if (vm.titleState.value.isNotBlank()) {
            Box(
                modifier = Modifier.fillMaxWidth().height(videoHeight),
                contentAlignment = Alignment.TopStart,
            ) {
                MediaWebViewFixHeight(
                    url = vm.titleState,
                    height = 200,
                    onLoadResource = { jw, url ->
                        var webViewHeaders = jw.buildHeaders()
                        // once the spider has handled the page, switch from the web view to the player
                        spider.webViewHandler(url, jw) { mediaItems ->
                            if (mediaItems.isNotEmpty()) {
                                // An empty item list leaves all state unchanged and the web view
                                // keeps loading; a non-empty one stores the URL, blanks
                                // titleState, keeps the headers and releases the web view.
                                videoUrlToPlay.value = mediaItems
                                vm.titleState.value = ""
                                headers.value = webViewHeaders
                                jw.release()
                            }
                        }
                    }
                )
                // Children of a Box draw in order, so the icon and then the spinner cover the web
                // view while it works in the background.
                ImageApp(
                    vm.media?.icon ?: "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                LoadingBox(modifier = Modifier.fillMaxSize())
            }
        } else {
            // The player gets the state holders themselves, so it reads the URL and headers set by
            // the web view callback.
            ComposePlayer(
                videoUrl = videoUrlToPlay, videoTitle = vm.media?.title ?: "",
                videoHeight = videoHeight, headers = headers
            )
        }
    }
}

@Composable
fun MediaDetailVideoPlayerScreen(vm: MediaDetailViewModel, spider: WebSpider) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.background,
                ),
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MediaDetailVideoPlayerContent(vm, spider)
        MediaListScreen(
            Modifier.padding(horizontal = 6.dp),
            spider = spider,
            mediaItemContent = { media ->
                MediaItem(media, onMediaLClick = { vm.bindMedia(media) })
            },
        )
    }
}

@Composable
fun VideoDetailScreen(
    url: String,
    title: String = "",
    relatedSearchKey: String = "",
) {
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().background(
            brush = Brush.verticalGradient(
                colors = listOf(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.background,
                ),
            )
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // remember without a key keeps the first url, so a later, different url in this
        // composition does not reach the player.
        ComposePlayer(videoUrl = remember { mutableStateOf(url) }, videoTitle = title, videoHeight = videoHeight)
        val spider = BilibiliSpider().apply {
            // The keyword is set here, before MediaListScreen uses the spider to load related
            // results.
            setKeyword(relatedSearchKey)
        }
        MediaListScreen(
            spider = spider,
        )
    }
}

/**
 * Sixteen-by-nine height from the shorter screen side, worked out once on first use; with integer
 * sizes a 1080 px side gives 1080 * 9 / 16 = 607 px before pxToDp.
 */
private val videoHeight by lazy { (minScreenSize * 9 / 16).pxToDp().dp }
private val koinInstance = KoinTools.injectAd()
