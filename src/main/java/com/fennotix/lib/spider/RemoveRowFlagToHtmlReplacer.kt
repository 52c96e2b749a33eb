/*
 * Replacement lambda for Regex.replace that turns each match into a <br> tag.
 */
package com.fennotix.lib.spider

private object RemoveRowFlagToHtmlReplacer : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        return "<br>"
    }
}
