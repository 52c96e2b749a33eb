/*
 * Supplies a backendSSL2 error log line from the exception and its stackTrace field.
 */
package com.fennotix.lib.spider.http.common

internal class PinnerStackTrace(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "backendSSL2 $e ${e.stackTrace} "
    }
}
