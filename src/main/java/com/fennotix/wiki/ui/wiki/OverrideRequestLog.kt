/*
 * Builds a log line for the request-based overload from the request's URL.
 */
package com.fennotix.wiki.ui.wiki

import android.webkit.WebResourceRequest

class OverrideRequestLog(
    private val request: WebResourceRequest?,
) : () -> String {
    /**
     * For a null request, both URL slots print "null".
     */
    override operator fun invoke(): String = "shouldOverrideUrlLoading2 ${request?.url} toString=${request?.url}"
}
