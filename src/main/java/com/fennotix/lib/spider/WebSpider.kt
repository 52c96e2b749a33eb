package com.fennotix.lib.spider

import android.webkit.WebView

/**
 * The handler gets the url and WebView and passes page html to the callback.
 */
interface WebSpider : SpiderSource {

    /**
     * 参数：
     * 第一个：url
     * 第二个：webview
     * 第三个：参数是html的回调 String
     */
    val webViewHandler: (String, WebView, (String) -> Unit) -> Unit
}
