/*
 * Advances the counter held in step by one; the body contains no suspension point.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState

internal suspend inline fun incrementGuessStep(step: MutableState<Int>) {
    step.value += 1
}
