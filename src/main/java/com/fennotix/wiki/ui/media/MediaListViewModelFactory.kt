/*
 * Builds a MediaListViewModel around the given SpiderSource for every request; callers must only
 * ask for MediaListViewModel.
 */
package com.fennotix.wiki.ui.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.fennotix.lib.spider.SpiderSource

class MediaListViewModelFactory(private val spider: SpiderSource) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return MediaListViewModel(spider) as T
    }
}
