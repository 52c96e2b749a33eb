/*
 * Adds a callback taking a URL and WebView that reports a string through finish.
 */
package com.fennotix.lib.spider

import android.webkit.WebView

interface WebViewSpider : Spider {
    var verifyVideoUrl: (url: String, view: WebView, finish: (String) -> Unit) -> Unit
}
