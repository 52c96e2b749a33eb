/*
 * Keeps paged media from a spider source in a snapshot list that Compose observes. Both refresh
 * and loadNextPage set the page number and then call loadData. loadData picks a loader by page and
 * fetches on the IO dispatcher.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.SpiderSource
import com.lanmetec.component.runIfTrue
import com.lanmetec.model.MutableStateOfLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaListViewModel(
    val spider: SpiderSource
) : ViewModel() {
    var pageSize: Int = 20
        private set
    var page = 0
        private set

    val loader = MutableStateOfLoader { this }
    val loadingMoreLoader = MutableStateOfLoader { this }

    val mediaItems = mutableStateListOf<Media>()

    private fun loadData() {
        // The first page goes through the main loader and replaces the items, later pages go
        // through the load-more loader
        val firstPage = page == 0
        (if (firstPage) loader else loadingMoreLoader).launch {
            val list = spiderLoad()
            koinProvider.debug { "load data.size = ${list.size}" }
            // A page with no items changes nothing, so a refresh that returns nothing keeps the
            // old items on screen.
            runIfTrue(list.isNotEmpty()) {
                if (firstPage) mediaItems.clear()
                mediaItems.addAll(list)
            }
        }
    }

    fun loadNextPage() {
        // The page number is incremented before loading, so after refresh the first call fetches
        // page 1.
        page++
        loadData()
    }

    fun refresh() {
        page = 0
        loadData()
    }

    private suspend fun spiderLoad(): List<Media> {
        // Reads the current page when the coroutine runs and fetches pageSize items off the main
        // thread.
        return withContext(Dispatchers.IO) {
            spider.fetchMedia(page, pageSize)
        }
    }

}
