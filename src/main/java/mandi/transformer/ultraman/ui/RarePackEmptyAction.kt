/*
 * A shared singleton callback that does nothing when invoked.
 */
package mandi.transformer.ultraman.ui

object RarePackEmptyAction : () -> Unit {
    override fun invoke() {

    }
}
