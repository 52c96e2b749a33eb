/*
 * Builds a resource-load log line that includes whether the view can go back.
 */
package com.fennotix.wiki.ui.wiki

import android.webkit.WebView

class LoadResourceCanGoBackLog(
    private val view: WebView?,
    private val url: String?,
) : () -> String {
    /**
     * canGoBack is queried at log time, and a null view prints false.
     */
    override operator fun invoke(): String = "onLoadResource canGoBack=${view?.canGoBack() == true} $url"
}
