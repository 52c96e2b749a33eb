/*
 * A second (Boolean) -> Unit callback whose body is empty, so its argument is ignored.
 */
package mandi.transformer.ultraman.ui

internal object AlertPassedSecondNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
