/*
 * Callback of type (Boolean) -> Unit that ignores its argument and does nothing.
 */
package mandi.transformer.ultraman.ui

internal object AlertPassedNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
