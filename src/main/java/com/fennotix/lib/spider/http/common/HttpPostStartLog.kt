/*
 * Message supplier logging the URL and parameter map when a POST starts.
 */
package com.fennotix.lib.spider.http.common

internal class HttpPostStartLog(
    private val url: String,
    private val parameters: HashMap<String, String>
) : () -> String {
    override fun invoke(): String {
        return "post start $url $parameters"
    }
}
