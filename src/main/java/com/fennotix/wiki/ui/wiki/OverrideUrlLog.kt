/*
 * Supplies, as a function, the log message for the string-URL override check.
 */
package com.fennotix.wiki.ui.wiki

class OverrideUrlLog(
    private val loadingUrl: String,
) : () -> String {
    override operator fun invoke(): String = "shouldOverrideUrlLoading1 $loadingUrl"
}
