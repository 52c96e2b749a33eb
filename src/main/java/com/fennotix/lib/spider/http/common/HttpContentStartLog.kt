/*
 * Message supplier logging the URL at the start of a content fetch.
 */
package com.fennotix.lib.spider.http.common

internal class HttpContentStartLog(private val url: String) : () -> String {
    override fun invoke(): String {
        return "httpContent start $url"
    }
}
