/*
 * (Int) -> Unit callback that ignores the Int it receives.
 */
package mandi.transformer.ultraman.ui

internal object WikiGuessStepNoOp : (Int) -> Unit {
    override fun invoke(p1: Int) {
    }
}
