/*
 * Gets or creates a MediaListViewModel for this Spider, keyed by its class name joined with
 * keyWord. Two spiders of the same class with the same keyWord therefore share one instance under
 * the same owner.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import com.fennotix.lib.spider.Spider

@Composable
fun Spider.provideMediaListViewModel(): MediaListViewModel {
  return viewModel(
    MediaListViewModel::class.java,
    key = javaClass.name + keyWord,
    factory = MediaListViewModelFactory(this)
  )
}
