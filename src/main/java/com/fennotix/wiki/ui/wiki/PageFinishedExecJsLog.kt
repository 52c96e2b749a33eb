/*
 * Supplies, as a function, the log message for running the page-finished script.
 */
package com.fennotix.wiki.ui.wiki

class PageFinishedExecJsLog(
    private val url: String?,
) : () -> String {
    override operator fun invoke(): String = "onPageFinished exec js ：$url 发言后，默认改成最新"
}
