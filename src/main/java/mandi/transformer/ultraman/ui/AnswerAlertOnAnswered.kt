/*
 * Does nothing when an answer result arrives; the result is discarded.
 */
package mandi.transformer.ultraman.ui

private object AnswerAlertOnAnswered : (Boolean) -> Unit {
    override fun invoke(successAnswer: Boolean) = Unit
}
