/*
 * Callback of type () -> Unit whose body is empty.
 */
package mandi.transformer.ultraman.ui

internal object WikiGuessScreenNoOp : () -> Unit {
    override fun invoke() {
    }
}
