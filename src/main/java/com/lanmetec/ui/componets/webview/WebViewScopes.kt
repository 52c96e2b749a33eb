package com.lanmetec.ui.componets.webview

import com.lanmetec.component.AdWebLoader
import com.lanmetec.component.KoinTools

object WebViewScopes {
    private val scope = KoinTools.instance.injectLog("JSWebView")

    fun getScope(): AdWebLoader {
        return scope.value
    }
}
