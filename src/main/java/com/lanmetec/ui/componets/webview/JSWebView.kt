/*
 * Wraps an Android WebView so callers receive page events through replaceable lambdas. Callers set
 * onLoadResource, onPageFinish and onProgressChange, then call setupClients. That installs clients
 * forwarding to those lambdas, applies configureSettings and registers the script bridge. Every
 * navigation and script run passes through loadUrl, which logs it via WebViewScopes; release ends
 * the view's life.
 */
package com.lanmetec.ui.componets.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class JSWebView(context: Context) : WebView(context) {
    /**
     * The clients read these lambdas each time an event fires, so reassigning them after
     * setupClients still takes effect.
     */
    var onLoadResource: (url: String) -> Unit = {}
    var onPageFinish: (url: String) -> Unit = {}
    var onProgressChange: (progress: Int) -> Unit = {}
    private var onHtmlGet: (html: String) -> Unit = {}

    /**
     * Referer is the current URL, or an empty string when no page is loaded; cookies come from the
     * shared store for that URL.
     */
    fun buildHeaders(): HashMap<String, String> {
        val headers = hashMapOf<String, String>()
        try {
            headers["User-Agent"] = settings.userAgentString
            headers["Referer"] = url ?: ""
            val cookie = CookieManager.getInstance().getCookie(url)
            val cookieString = cookie ?: ""
            // A page with no stored cookies yields only the User-Agent and Referer headers.
            if (cookieString.isNotBlank()) {
                headers["Cookie"] = cookieString
            }
        } catch (e: Exception) {
            // headers are best effort; return whatever was collected
        }
        return headers
    }

    /**
     * Blanking the page comes first, then pausing and removing children; destroy must be last, and
     * the view cannot be used after it.
     */
    fun release() {
        loadUrl("about:blank")
        onPause();
        removeAllViews();
        destroyDrawingCache();
        destroy();
    }

    /**
     * Accepts cookies, including third-party ones for this view, and enables JavaScript, DOM
     * storage and file and content access, while file URLs stay barred from reaching other files
     * or origins.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureSettings() {
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        val webSettings = settings
        if (webSettings != null) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.saveFormData = true
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
            webSettings.pluginState = WebSettings.PluginState.ON
            webSettings.domStorageEnabled = true
            webSettings.useWideViewPort = false
            webSettings.loadWithOverviewMode = true
            webSettings.databaseEnabled = true
            webSettings.setAppCacheEnabled(true)
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.setGeolocationEnabled(true)
            webSettings.allowUniversalAccessFromFileURLs = false
            webSettings.setGeolocationEnabled(true)
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.allowFileAccess = true
            webSettings.allowContentAccess = true
            webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/")
            webSettings.domStorageEnabled = true
        }
    }

    /**
     * A null base URL makes the page load as about:blank, so relative links in the HTML have
     * nothing to resolve against.
     */
    fun loadHtml(html: String) {
        WebViewScopes.getScope().log { "loadHtml $html" }
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    fun setupClients() {
        this.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                onProgressChange(newProgress)
            }
        }

        this.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
                if (url != null) {
                    this@JSWebView.onLoadResource(url)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (url != null) {
                    onPageFinish(url)
                }
            }

            // Any other URL is loaded in this same view, and returning true keeps the system from
            // handing the link elsewhere.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // links to this site are swallowed instead of being loaded
                if (url.contains("bilibili")) {
                    return true
                }
                super.shouldOverrideUrlLoading(view, url)
                view.loadUrl(url)
                return true
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?,
            ): WebResourceResponse? {

                return super.shouldInterceptRequest(view, url)
            }
        }
        configureSettings()
        // Page scripts reach JsBridge through the global name java_obj.
        addJavascriptInterface(JsBridge(), "java_obj")
    }

    override fun loadUrl(url: String) {
        WebViewScopes.getScope().log { "loadUrl $url" }
        super.loadUrl(url)
    }

    /**
     * The script runs through loadUrl, so it is logged, and no result comes back to the caller.
     */
    fun evaluateJs(js: String) {
        loadUrl("javascript:$js")
    }

    /**
     * Methods marked JavascriptInterface are called from a WebView background thread, not the main
     * thread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun getSource(html: String) {
            onHtmlGet(html)
        }
    }
}
