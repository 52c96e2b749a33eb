/*
 * Builds the log line for a refused run, with the key, the elapsed gap and the limit.
 */
package com.fennotix.domain.util

private class RunAfterFailMessage(
    private val key: String,
    private val runGap: Long,
    private val duration: Long
) : () -> String {
    override fun invoke(): String = "[$key] _failed             case((runGap$runGap) < $duration)"
}
