/*
 * Embeds a JSWebView in Compose and shows its load progress as a bar along the bottom edge. The
 * WebView's progress callback writes a remembered state that the bar reads, so each progress
 * change redraws the bar. The system back press goes to the WebView's own history first. When
 * there is no history left, the WebView is released and only then is the caller's onBack run.
 */
package com.lanmetec.ui.componets.webview

import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.lanmetec.component.runIfTrue
import com.lanmetec.component.runIfFalse
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

private val webViewLogger by KoinTools.injectLog("WebViewScreen")

/**
 * An empty url or html is skipped; if both are non-empty, loadUrl runs first and then loadHtml,
 * each time the update block runs.
 */
@Composable
fun WebViewScreen(
    url: String = "",
    html: String = "",
    onLoadResource: (JSWebView, String) -> Unit = { _, _ -> },
    onPageFinish: (JSWebView, String) -> Unit = { _, _ -> },
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    webviewLayoutParams: ViewGroup.LayoutParams? = null,
) {

    webViewLogger.log { "WebViewScreen redraw" }

    // Written from the WebView callback on each progress report; because progressContent reads it,
    // the bar recomposes without rebuilding the WebView.
    var rememberWebViewProgress = remember { mutableStateOf(0) }
    // Replaced once the WebView exists; returns whether the WebView handled the back press
    var onBrowserBackPress: (() -> Boolean) = {
        webViewLogger.log { "WebViewScreen onBrowserBackPress default" }
        false
    }

    Box(
        modifier.background(AppTheme.colors().surface),
        contentAlignment = Alignment.TopStart
    ) {

        // The factory builds the WebView and its callbacks once, while update runs again on
        // recomposition and re-captures the current webView for the back handler.
        AndroidView(modifier = modifier.padding(2.dp), factory = { ctx ->
            webViewLogger.log { "WebViewScreen AndroidView redraw" }
            JSWebView(ctx).also { webView ->
                webViewLogger.log { "WebViewScreen JSWebView init" }
                webView.setupClients()
                webView.onProgressChange = { progress ->
                    webViewLogger.log { "onProgressChange  contentHeight = ${webView.contentHeight}" }
                    rememberWebViewProgress.value = progress
                }
                webView.onLoadResource = { resUrl ->
                    webViewLogger.log { "onLoadResource  contentHeight = ${webView.contentHeight}" }
                    onLoadResource(webView, resUrl)
                }
                webView.onPageFinish = {
                    webViewLogger.log { "onPageFinish contentHeight = ${webView.contentHeight}" }
                    onPageFinish(webView, it)
                }
            }
        }, update = { webView ->
            onBrowserBackPress = {
                webView.takeIf { it.canGoBack() }?.run {
                    webViewLogger.log { "WebViewScreen goBack" }
                    goBack()
                    true
                } ?: false.also {
                    webViewLogger.log { "WebViewScreen destroyWebView" }
                    // Returning false makes the BackHandler call onBack, so the WebView is
                    // released before the caller navigates away.
                    webView.release()
                }
            }
            runIfTrue(url.length > 0) { webView.loadUrl(url) }
            runIfTrue(html.length > 0) { webView.loadHtml(html) }
            webviewLayoutParams?.let { webView.setLayoutParams(it) }
        })

        // Reads onBrowserBackPress when the press happens, so it uses the handler set by the
        // latest update rather than the default one.
        BackHandler {
            webViewLogger.log { "WebViewScreen BackHandler" }
            runIfFalse(onBrowserBackPress.invoke()) { onBack() }
        }

        Box(
            Modifier
                .align(Alignment.BottomStart)
                .padding(2.dp), contentAlignment = Alignment.TopStart
        ) {
            progressContent(rememberWebViewProgress)
        }
    }
}

@Composable
private fun progressContent(progress: MutableState<Int>) {
    // Progress 0..100 maps to 0f..1f; for example 45 becomes 0.45f with a 6dp bar, and 100 becomes
    // a full 2dp line.
    LinearProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .height(if (progress.value == 100) 2.dp else 6.dp),
        progress = (progress.value * 1.0f) / 100,
        color = AppTheme.colors().onBackground
    )
}
