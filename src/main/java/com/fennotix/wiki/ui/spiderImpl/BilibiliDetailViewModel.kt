/*
 * Prepares a video detail page. bindMedia stores the media's spider keyword in statusState and the
 * built page address in titleState. It then passes the play event through runThenFreeze under a
 * named key. detailLambda later builds a fresh spider from the stored keyword and hands it, with
 * this view model, to the player screen.
 */
package com.fennotix.wiki.ui.spiderImpl

import androidx.compose.runtime.Composable
import com.fennotix.domain.util.runThenFreeze
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.guess.appState
import com.fennotix.wiki.ui.media.MediaDetailVideoPlayerScreen
import com.fennotix.wiki.ui.media.MediaDetailViewModel

class BilibiliDetailViewModel : MediaDetailViewModel() {

    override fun bindMedia(media: Media) {
        super.bindMedia(media)
        // detailLambda reads this back with an `as String` cast, so setMedia must run before the
        // detail screen composes.
        statusState.value = media.spiderKeyword
        spider.log { "video setup start ${media.spiderKeyword}" }
        // Example: media.url "170001" is appended directly after the fixed prefix, with no
        // separator or encoding.
        titleState.value = "https://www.bilibili.com/video/av" + media.url
        // The key and the number 3 go to runThenFreeze, which decides when the wrapped event is
        // logged.
        runThenFreeze("play_video_event_gap", 3) {
            appState.logEvent("play_video", media.title)
        }
    }

    override val detailLambda: @Composable () -> Unit
        get() = {
            val mediaSpider = BilibiliSpider().apply {
                setKeyword(statusState.value)
            }
            spider.log { "BilibiliSpider ${mediaSpider.siteName} ${media?.spiderKeyword ?: ""}" }
            MediaDetailVideoPlayerScreen(this, mediaSpider)
        }
}
