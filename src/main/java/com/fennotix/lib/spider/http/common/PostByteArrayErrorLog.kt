/*
 * Message supplier logging an exception raised while posting to the backend.
 */
package com.fennotix.lib.spider.http.common

internal class PostByteArrayErrorLog(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "backend post error $e"
    }
}
