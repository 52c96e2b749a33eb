/*
 * Message supplier logging the URL and JSON body when a POST starts.
 */
package com.fennotix.lib.spider.http.common

internal class PostJsonStartLog(
    private val url: String,
    private val json: String
) : () -> String {
    override fun invoke(): String {
        return "post start $url $json"
    }
}
