/*
 * Supplies a MediaListViewModel for the receiving SpiderSource from within composition. The
 * instance is kept in the nearest ViewModelStoreOwner and reused on recomposition, keyed per
 * source.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennotix.lib.spider.SpiderSource

@Composable
fun SpiderSource.rememberMediaListViewModel(): MediaListViewModel {
    val vmFactory = MediaListViewModelFactory(this)
    // Joins the source's class name and siteName, so two sources of one class with different
    // siteName values get separate view models.
    val vmKey = this.javaClass.name + siteName
    val vmOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val extras: CreationExtras = if (vmOwner is HasDefaultViewModelProviderFactory) {
        vmOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    return viewModel<MediaListViewModel>(vmOwner, vmKey, vmFactory, extras)
}
