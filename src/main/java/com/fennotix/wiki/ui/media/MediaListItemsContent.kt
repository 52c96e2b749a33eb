/*
 * Renders the item at a given index of one group of media. When that item equals the last item in
 * the view model's list, it asks the view model for the next page. The group and the view model's
 * list are separate lists.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.fennotix.lib.spider.Media

class MediaListItemsContent(
    private val group: ArrayList<Media>,
    private val mediaItemContent: @Composable
        (Media) -> Unit,
    private val mediaListViewModelImpl: MediaListViewModel
) {

    @Composable
    operator fun BoxScope.invoke(index: Int) {
        if (index < group.size) {
            val item = group[index]
            mediaItemContent.invoke(item)
            koinProvider.debug { "mediaListViewModelImpl.mNewsList check${item.title} last=${mediaListViewModelImpl.mediaItems.last().title}" }
            // Reaching the last loaded item triggers loading the next page
            if (item == mediaListViewModelImpl.mediaItems.last()) {
                // The effect is keyed on the list size, so it runs again only after a page has
                // added items. An empty page leaves the size unchanged and so starts no further
                // load.
                LaunchedEffect(mediaListViewModelImpl.mediaItems.size) {
                    koinProvider.debug { "mediaListViewModelImpl.mNewsList last loadMore start" }
                    mediaListViewModelImpl.loadNextPage()
                }
            }
        }
    }
}
