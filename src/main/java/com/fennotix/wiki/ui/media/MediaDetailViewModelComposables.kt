/*
 * Supplies a MediaDetailViewModel to composables, cached in the nearest ViewModelStoreOwner under
 * the receiver's viewModelKey, so each distinct key gets its own instance.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennotix.lib.spider.Media
import com.lanmetec.component.KoinTools

/**
 * Shared logger, also used by the web view composables in this package for their draw logs.
 */
val koinProvider by KoinTools.instance.injectLog("MediaDetailViewModel")

@Composable
fun Media.rememberMediaDetailViewModel(): MediaDetailViewModel {
    // The same viewModelKey is handed to the factory, which treats it as a class name to
    // instantiate.
    val vmFactory = MediaDetailViewModelFactory(viewModelKey)
    val vmOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Passes on the owner's default extras when it has them; otherwise Empty.
    val extras: CreationExtras = if (vmOwner is HasDefaultViewModelProviderFactory) {
        vmOwner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    return viewModel<MediaDetailViewModel>(vmOwner, viewModelKey, vmFactory, extras)
}
