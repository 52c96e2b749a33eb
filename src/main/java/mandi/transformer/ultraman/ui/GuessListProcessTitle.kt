/*
 * Returns a fixed title string for the guess-list process.
 */
package mandi.transformer.ultraman.ui

internal object GuessListProcessTitle : () -> String {
    override fun invoke(): String {
        return "GuessListProcess"
    }
}
