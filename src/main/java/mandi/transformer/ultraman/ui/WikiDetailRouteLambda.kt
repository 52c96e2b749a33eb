/*
 * Singleton with no arguments that returns the same fixed route string on every call.
 */
package mandi.transformer.ultraman.ui

internal object WikiDetailRouteLambda : () -> String {
    override fun invoke(): String {
        return "AppDestinations.WIKI_DETAIL_ROUTE"
    }
}
