/*
 * Shows a web page inside an inflated WebView and decides where each link goes. With adUrl given,
 * the screen only ever renders homepage: any other URL the page tries to open is written to adUrl
 * and blocked, so the caller can act on it. Without adUrl, http and https links load in place and
 * other schemes go to an external app through IntentTools. Back presses first walk the WebView's
 * history, then return to the navigation graph's start screen. progressContent draws a 0 to 100
 * progress bar, and canOpenUrl asks whether an installed app can view a URL.
 */
package com.lanmetec.ui.componets.ad

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fennotix.compose.ui.R
import com.lanmetec.component.IntentTools
import com.lanmetec.component.getActivity
import com.lanmetec.component.runIfTrue
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

@Composable
fun AdWebViewScreen(homepage: String, adUrl: MutableState<String>? = null) {
    val context = LocalContext.current
    // The activity from which external intents for non-http links are started.
    val activity = context.getActivity()

    adLogger.log { "FeedbackScreen redraw" }
    val onSelectImage = Intent(Intent.ACTION_GET_CONTENT, null).setType("image/*")
    // Plain local, not remembered state: it is set in update and read by the back handler, and
    // stays null until update has run.
    var webView: WebView? = null

    Box {
        // factory builds and configures the view once. update runs after it and again on
        // recompositions, and it is where the screen's webView variable is filled in.
        AndroidView(
            factory = { ctx ->
                val view = LayoutInflater.from(ctx).inflate(R.layout.ad_webview, null)
                adLogger.log { "FeedbackScreen AndroidView redraw" }
                val webView = view.requireViewById<WebView>(R.id.web_view)
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?,
                    ): Boolean {
                        // A missing request gives an empty URL. With adUrl supplied and a
                        // non-empty homepage, that still counts as leaving the homepage, so adUrl
                        // becomes empty and the load is blocked.
                        val url = request?.url?.toString() ?: ""
                        // When adUrl is supplied, any navigation other than to homepage itself is
                        // stored in adUrl and blocked, so only the homepage renders here.
                        if (adUrl != null && url != homepage) {
                            adUrl.value = url
                            return true
                        }
                        adLogger.log { "shouldOverrideUrlLoading 1 ${request?.url} toString=${request?.url}" }
                        // Delegates to the String overload so both callback versions share the
                        // same capture and scheme handling.
                        return shouldOverrideUrlLoading(
                            view,
                            request?.url?.toString()
                        ) || super.shouldOverrideUrlLoading(view, request)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String?,
                    ): Boolean {
                        // The String callback uses the same capture rule; a null url is stored as
                        // an empty string.
                        if (adUrl != null && url != homepage) {
                            adUrl.value = url ?: ""
                            return true
                        }

                        adLogger.log { "shouldOverrideUrlLoading 2 $url" }
                        // http and https URLs stay in this WebView; the default handling lets it
                        // load them.
                        if (url?.startsWith("http") == true) {
                            return super.shouldOverrideUrlLoading(view, url)
                        }

                        // Non-http schemes are handed to an external app
                        adLogger.log { "FeedbackScreen onLoadResource new intent" }
                        // The URL is wrapped in an ACTION_VIEW intent and started from the current
                        // activity, so an app that handles the scheme receives it.
                        IntentTools.instance.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        // Returning true stops the WebView from trying to load a scheme it cannot
                        // display.
                        return true
                    }

                    override fun onLoadResource(view: WebView?, url: String?) {
                        super.onLoadResource(view, url)
                        adLogger.log { "onLoadResource canGoBack=${view?.canGoBack() == true} $url" }
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        adLogger.log { "onPageFinished $url " }
                    }
                }
                webView.webChromeClient = object : WebChromeClient() {
                    override fun onProgressChanged(view: WebView?, newProgress: Int) {
                        super.onProgressChanged(view, newProgress)
                    }
                }
                view
            },
            update = {
                val loadedWebView = it.requireViewById<WebView>(R.id.web_view).also { wv ->
                    webView = wv
                }
                runIfTrue(homepage.isNotEmpty()) {
                    // update can run more than once, and each run loads homepage again; an empty
                    // homepage loads nothing.
                    loadedWebView.loadUrl(homepage)
                }
            },
            modifier = Modifier
                .fillMaxSize()
        )
    }

    // Every back press goes here while this screen is composed, so system back never bypasses the
    // WebView history.
    BackHandler {
        // Reads the webView assigned in update at the moment of the back press.
        onBackClick(webView)
    }
}

private fun onBackClick(webView: WebView?) {

    // With no WebView yet, the back press is consumed and nothing happens.
    webView?.let { webView ->
        if (webView.canGoBack()) {
            adLogger.log { "FeedbackScreen goBack" }
            webView.goBack()
        } else {
            // Leaves the screen only once the WebView has no history left.
            NavHostControllerHolder.backToMain()
            adLogger.log { "FeedbackScreen destroyWebView" }
        }
    }
}

/**
 * Takes the 0 to 100 value as state, so the bar redraws when the caller changes it. Values outside
 * that range are passed on without clamping.
 */
@Composable
private fun progressContent(progress: MutableState<Int>) {
    // Maps 0–100 to 0f–1f, e.g. 50 gives 0.5f; at 100 the bar thins from 6dp to 2dp.
    LinearProgressIndicator(
        progress = progress.value * 1.0f / 100.0f,
        modifier = Modifier
            .fillMaxWidth()
            .height(if (progress.value == 100) 2.dp else 6.dp),
        color = AppTheme.colors().onBackground
    )
}

/**
 * Builds an ACTION_VIEW intent for the URL and checks it through IntentTools, so a URL that no app
 * handles gives false.
 */
fun canOpenUrl(url: String): Boolean {
    // True only when the lookup for an ACTION_VIEW intent on this URL returns non-null.
    return IntentTools.instance.resolveAppLabelAndIcon(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
    ) != null
}
