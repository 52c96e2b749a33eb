/*
 * Builds the log line for an allowed run, with the key, the elapsed gap and the limit.
 */
package com.fennotix.domain.util

private class RunAfterSucceedMessage(
    private val key: String,
    private val runGap: Long,
    private val duration: Long
) : () -> String {
    override fun invoke(): String = "[$key] succeed             case((runGap$runGap) > $duration)"
}
