/*
 * Supplies a backendSSL2 error log line with the exception and its message.
 */
package com.fennotix.lib.spider.http.common

internal class PinnerErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "backendSSL2 $e ${e.message} "
    }
}
