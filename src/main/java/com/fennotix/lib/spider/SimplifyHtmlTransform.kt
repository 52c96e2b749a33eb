/*
 * Regex.replace lambda that filters each matched tag through getNeedHtml; the ObjectRef's shared
 * set drops repeated image sources after the first.
 */
package com.fennotix.lib.spider

import kotlin.jvm.internal.Ref

private class SimplifyHtmlTransform(
    private val tagsToKeep: List<String>,
    private val getter: HtmlGetter,
    private val allImages: Ref.ObjectRef<HashSet<String>>,
) : (MatchResult) -> CharSequence {
    override fun invoke(it: MatchResult): CharSequence {
        return getter.getNeedHtml(allImages.element, it.value, tagsToKeep)
    }

}
