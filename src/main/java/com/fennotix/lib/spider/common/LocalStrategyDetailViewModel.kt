/*
 * Detail view model for Media items that carry ready-made HTML in place of separate fields.
 */
package com.fennotix.lib.spider.common

import androidx.compose.runtime.Composable
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.media.MediaDetailViewModel
import com.fennotix.wiki.ui.media.MediaWebViewHtml

class LocalStrategyDetailViewModel : MediaDetailViewModel() {
    override fun bindMedia(media: Media) {
        // Called before the assignment so that the html, not any value the base sets, ends up in
        // descriptionState.
        super.bindMedia(media)
        // Media.html becomes the description, which detailLambda renders through
        // MediaWebViewHtml.
        descriptionState.value = media.html
    }

    override val detailLambda: @Composable () -> Unit
        get() = {
            MediaWebViewHtml(html = descriptionState)
        }
}
