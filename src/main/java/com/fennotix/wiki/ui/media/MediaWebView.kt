/*
 * Shows web content inside a WebViewScreen, from an HTML string, a URL, or a URL at a fixed view
 * height. Each variant reads its MutableState during composition, so changing the value recomposes
 * and reloads. Each variant logs through koinProvider, and each pops the navigation back stack on
 * back.
 */
package com.fennotix.wiki.ui.media

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.lanmetec.ui.componets.webview.JSWebView
import com.lanmetec.ui.componets.webview.WebViewScreen
import com.lanmetec.ui.navigation.NavHostControllerHolder

@Composable
fun MediaWebViewHtml(html: MutableState<String>, modifier: Modifier = Modifier) {
    koinProvider.draw { "MediaWebViewHtml draw ${html.value}" }
    WebViewScreen(
        html = html.value,
        onBack = { NavHostControllerHolder.instance.popBackStack() },
        modifier = modifier,
    )
}

@Composable
fun MediaWebViewUrl(url: MutableState<String>) {
    koinProvider.draw { "MediaWebViewUrl draw ${url.value}" }
    WebViewScreen(
        url = url.value,
        onBack = { NavHostControllerHolder.instance.popBackStack() },
        modifier = Modifier
    )
}

@Composable
fun MediaWebViewFixHeight(
    url: MutableState<String>,
    height: Int = 240,
    onLoadResource: (jsWebView: JSWebView, url: String) -> Unit = {_,_ ->},
) {
    koinProvider.draw { "MediaWebViewUrl draw ${url.value} $height" }
    WebViewScreen(
        url = url.value,
        onLoadResource = { w, u -> onLoadResource(w, u) },
        onBack = { NavHostControllerHolder.instance.popBackStack() },
        modifier = Modifier,
        webviewLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    )
}
