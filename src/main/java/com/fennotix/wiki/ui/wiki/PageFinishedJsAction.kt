/*
 * Logs and then runs JavaScript that clicks the second element with class label_list__item in the
 * referenced WebView.
 */
package com.fennotix.wiki.ui.wiki

import android.webkit.WebView
import kotlin.jvm.internal.Ref

class PageFinishedJsAction(
    private val webWeakRef: Ref.ObjectRef<WebView>,
    private val url: String?,
    ) : (Int) -> Unit {
    /**
     * The Int argument is ignored and the script's return value is discarded.
     */
    override operator fun invoke(value: Int) {
        getLogger().log(PageFinishedExecJsLog(url))
        webWeakRef.element.evaluateJavascript("javascript:document.getElementsByClassName(\"label_list__item\")[1].click()") { ret ->  }
    }
}
