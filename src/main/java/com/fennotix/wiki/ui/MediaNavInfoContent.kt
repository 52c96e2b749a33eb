/*
 * Calls WikiHelper.runCallback with the icon on every composition, then shows a MediaListScreen
 * for the spider, which renders each Media through the caller's composable.
 */
package com.fennotix.wiki.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.SpiderSource
import com.fennotix.wiki.data.wiki.WikiHelper
import com.fennotix.wiki.ui.media.MediaListScreen

@Composable
fun MediaNavInfoContent(
    icon: String,
    spider: SpiderSource,
    mediaItemContent: @Composable (Media) -> Unit,
) {
    WikiHelper.runCallback(icon)
    Column {
        MediaListScreen(spider = spider,
            mediaItemContent = mediaItemContent
        )
    }
}
