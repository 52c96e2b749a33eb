/*
 * A function object that loads the given homepage into the held WebView each time it is invoked.
 */
package com.fennotix.wiki.ui.wiki

import android.webkit.WebView

class HomepageLoader(
    private val webView: WebView,
    private val homepage: String,
    ) : () -> Unit {
    override operator fun invoke() {
        webView.loadUrl(homepage)
    }
}
