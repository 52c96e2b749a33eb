/*
 * Lists the spider's items in a two-column grid, each drawn by MediaItemInGrid. The spider is
 * configured inline before it is handed to MediaListScreen.
 */
package com.fennotix.wiki.ui.spiderImpl

import androidx.compose.runtime.Composable
import com.fennotix.wiki.ui.media.MediaItemInGrid
import com.fennotix.wiki.ui.media.MediaListScreen

@Composable
fun Site4399WendaMediaListScreen() {
    // The spider ignores pageSize. The siteName set here becomes each item's spiderKeyword.
    MediaListScreen(spider = Site4399WendaSpider().apply {
        siteName = ""
    }, mediaItemContent = {
        MediaItemInGrid(it)
    }, columnCount = 2)
}
