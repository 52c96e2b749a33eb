/*
 * Holds one logger tagged JSWebView, obtained through KoinTools and shared by every JSWebView.
 */
package com.lanmetec.ui.componets.webview

import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

object WebViewScopes {
    private val scope = KoinTools.instance.injectLog("JSWebView")

    fun getScope(): ILog {
        return scope.value
    }
}
