/*
 * Supplies, as a function, the log message for a finished page load and its URL.
 */
package com.fennotix.wiki.ui.wiki

class PageFinishedLog(
    private val url: String?,
) : () -> String {
    override operator fun invoke(): String = "onPageFinished $url "
}
