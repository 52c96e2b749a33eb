/*
 * Returns this Media's MediaDetailViewModel from the current Compose owner, looked up by
 * viewModelKey, and declares a logger tagged MediaDetailViewModel.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import com.fennotix.lib.spider.Media
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

val mL: ILog by KoinTools.injectLog("MediaDetailViewModel")


@Composable
fun Media.detailViewModel(): MediaDetailViewModel {
    // If the owner already holds a model under this key, it returns that model and skips the
    // factory.
    return viewModel(
        MediaDetailViewModel::class.java,
        key = viewModelKey,
        factory = MediaDetailViewModelFactory(
            vmClassName = viewModelKey
        )
    )
}
