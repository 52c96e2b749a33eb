/*
 * Supplies a backendSSL2 error log line with the localized message.
 */
package com.fennotix.lib.spider.http.common

internal class PinnerLocalizedError(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "backendSSL2 $e ${e.localizedMessage} "
    }
}
