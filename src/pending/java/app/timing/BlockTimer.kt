/*
 * Times a block by dividing the Clock.now() difference by 1,000,000, so a difference of 2,500,000
 * reports 2.5. measureWithResult returns the block's result with it, and measureDuration keeps
 * only the duration.
 */
package app.timing

import time.Clock

internal fun <T> measureWithResult(code: () -> T): Pair<T, Double> {
    val (result, duration) = measureMillis(code)
    return result to duration
}

private fun <T> measureMillis(code: () -> T): Pair<T, Double> {
    val start = Clock.now()
    val result = code()
    val duration = (Clock.now() - start) / 1_000_000.0
    return result to duration
}

internal fun measureDuration(code: () -> Unit): Double {
    return measureMillis(code).second
}
