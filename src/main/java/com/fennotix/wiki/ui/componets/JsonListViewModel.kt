/*
 * Pages through JSON records. Each loadMore call advances page, then fetches that page on the IO
 * dispatcher through the replaceable spiderLoader. A non-empty result is appended to the
 * observable data list. Page 0 runs under mLoader and later pages under mIsLoadingMore, so the two
 * loading states stay apart.
 */
package com.fennotix.wiki.ui.componets

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import com.lanmetec.model.MutableStateOfLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

open class JsonListViewModel() : ViewModel() {
    /**
     * Receives page and pageSize. The default returns an empty list, so nothing is added until
     * another loader is assigned.
     */
    var spiderLoader: suspend (Int, Int) -> ArrayList<JSONObject> = { _, _ -> ArrayList() }
    // -1 until the first load, which asks for page 0.
    var page = -1
        private set
    var pageSize = 0
        private set

    var mLoader = MutableStateOfLoader { this }
        private set
    var mIsLoadingMore = MutableStateOfLoader { this }
        private set

    var data: SnapshotStateList<JSONObject> = mutableStateListOf()
        private set

    // The first page uses the main loader, later pages the "loading more" one
    private fun load() {
        (if (page == 0) mLoader else mIsLoadingMore).launch {
            val list = spiderLoad()
            log.i { "load data page = ${page} size = ${list.size}" }
            if (list.isNotEmpty()) {
                data.addAll(list)
            }
        }
    }

    fun loadMore() {
        page++
        load()
    }

    private suspend fun spiderLoad() =
        withContext(Dispatchers.IO) {
            spiderLoader.invoke(page, pageSize)
        }
}
