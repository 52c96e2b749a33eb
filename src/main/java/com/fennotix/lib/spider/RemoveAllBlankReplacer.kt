/*
 * Replacement lambda for Regex.replace that deletes every matched text.
 */
package com.fennotix.lib.spider

private object RemoveAllBlankReplacer : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        return ""
    }

}
