/*
 * Message supplier logging the exception's message when a GET ends.
 */
package com.fennotix.lib.spider.http.common

internal class HttpGetEndLog(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "get end  ${e.message}"
    }
}
