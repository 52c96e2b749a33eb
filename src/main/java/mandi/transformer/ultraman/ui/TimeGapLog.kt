/*
 * Builds one message string from the captured time gap and last load time.
 */
package mandi.transformer.ultraman.ui

private class TimeGapLog(
    private val timeGap: Long,
    private val lastLoadTime: Long,
) : () -> String {
    override fun invoke(): String {
        return "timeGap = $timeGap lastLoadTime=$lastLoadTime"
    }
}
