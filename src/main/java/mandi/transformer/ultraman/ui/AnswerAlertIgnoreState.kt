/*
 * Does nothing when the ignore state is reported; the value is discarded.
 */
package mandi.transformer.ultraman.ui

private object AnswerAlertIgnoreState : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) = Unit
}
