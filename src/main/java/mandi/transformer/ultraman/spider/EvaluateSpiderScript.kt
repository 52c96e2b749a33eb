/*
 * Callable web-view hook that runs the shared cleanup script and ignores the url argument.
 */
package mandi.transformer.ultraman.spider

import com.lanmetec.ui.componets.webview.JSWebView

object EvaluateSpiderScript : (JSWebView, String) -> Unit {
    override fun invoke(jw: JSWebView, url: String) {
        jw.evaluateJs(SpiderScripts.script)
    }
}
