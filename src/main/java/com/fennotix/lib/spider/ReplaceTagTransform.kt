/*
 * Adapts a String-to-String function into a Regex.replace lambda, passing each match's full text.
 */
package com.fennotix.lib.spider

private class ReplaceTagTransform(private val replaceWith: (String) -> String) :
    (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        return replaceWith(it.value)
    }
}
