/*
 * Shows a fetched page's body in a closeable dialog. While the dialog is composed, the media URL
 * is loaded as GBK text, trimmed to the content div, and its images are simplified. The result
 * goes into descriptionState, which MediaWebViewHtml renders. Closing the dialog pops the
 * navigation stack.
 */
package com.fennotix.wiki.ui.spiderImpl

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.http.common.gbkCharset
import com.fennotix.wiki.ui.media.MediaDetailViewModel
import com.fennotix.wiki.ui.media.MediaWebViewHtml
import com.lanmetec.ui.dialogs.closeableDlg
import com.lanmetec.ui.navigation.NavHostControllerHolder

class Site4399WendaDetailViewModel : MediaDetailViewModel() {
    override val detailLambda: @Composable () -> Unit
        get() = {
            val htmlString = media?.url ?: ""
            LaunchedEffect(htmlString) {
                // Scheme-relative links in quoted attributes become https before the content div
                // is cut out, so they still load inside the web view.
                descriptionState.value = HtmlGetter().load(htmlString, gbkCharset).replaceText("\"//", "\"https://").keepBetween("<div class=\"content\">","</div>").replaceImageToSimplify().source
            }
            closeableDlg(mutableStateOf(true), onClose = { NavHostControllerHolder.popBack() }) {
                MediaWebViewHtml(descriptionState)
            }
        }

    override fun bindMedia(media: Media) {
        super.bindMedia(media)
    }
}
