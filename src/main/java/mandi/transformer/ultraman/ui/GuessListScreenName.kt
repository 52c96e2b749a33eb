/*
 * Returns the fixed string naming the guess list screen each time it is invoked.
 */
package mandi.transformer.ultraman.ui

object GuessListScreenName : () -> String {
    override fun invoke(): String {
        return "GuessListScreen"
    }

}
