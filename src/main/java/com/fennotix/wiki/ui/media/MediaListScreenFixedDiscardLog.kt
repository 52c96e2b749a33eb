/*
 * Lazily builds a debug message that compares an item's title with the title of the view model's
 * last item.
 */
package com.fennotix.wiki.ui.media

import com.fennotix.lib.spider.Media

class MediaListScreenFixedDiscardLog(
    private val item: Media,
    private val mediaListViewModelImpl: MediaListViewModel
) : () -> String {
    override fun invoke(): String {
        return "mediaListViewModelImpl.mNewsList check${item.title} last=${mediaListViewModelImpl.mediaItems.last().title}"
    }
}
