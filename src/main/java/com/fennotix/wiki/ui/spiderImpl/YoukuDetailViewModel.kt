/*
 * Binds Youku media for video playback. bindMedia stores the url in titleState and the
 * spiderKeyword in statusState. The composable later reads statusState back as the siteName of a
 * new YoukuSpider that it gives to the player screen.
 */
package com.fennotix.wiki.ui.spiderImpl

import androidx.compose.runtime.Composable
import com.fennotix.domain.util.runThenFreeze
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.guess.appState
import com.fennotix.wiki.ui.media.MediaDetailVideoPlayerScreen
import com.fennotix.wiki.ui.media.MediaDetailViewModel

class YoukuDetailViewModel : MediaDetailViewModel() {
    override val detailLambda: @Composable () -> Unit
        get() = {
            val ykSpider = YoukuSpider().apply {
                // This cast needs statusState to hold a String, such as the spiderKeyword stored
                // by bindMedia.
                siteName = statusState.value as String
            }
            MediaDetailVideoPlayerScreen(this, ykSpider)
        }

    override fun bindMedia(media: Media) {
        super.bindMedia(media)
        spider { "video setup start ${media.spiderKeyword}" }
        titleState.value = media.url
        statusState.value = media.spiderKeyword
        runThenFreeze("play_video_event_gap",3L) {
            appState.logEvent("play_video", media.title)
        }
    }
}
