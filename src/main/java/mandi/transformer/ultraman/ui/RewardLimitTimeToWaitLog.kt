/*
 * Builds a log line with the current wait time. It reads the state through the Ref each time.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

private data class RewardLimitTimeToWaitLog(
    private val timeToWait: Ref.ObjectRef<MutableState<Long>>,
) : () -> String {
    override fun invoke(): String = "timeToWait = ${timeToWait.element.value}"
}
