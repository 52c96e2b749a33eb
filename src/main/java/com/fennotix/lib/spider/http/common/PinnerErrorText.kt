/*
 * Supplies a backendSSL2 error log line with the exception text twice.
 */
package com.fennotix.lib.spider.http.common

internal class PinnerErrorText(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "backendSSL2 $e $e "
    }
}
