/*
 * Message supplier logging the URL when a HEAD request begins.
 */
package com.fennotix.lib.spider.http.common

internal class HttpHeadStartLog(private val url: String) : () -> String {
    override fun invoke(): String {
        return "httpContentLength start $url"
    }
}
