/*
 * Adapts ContentFormat.filterTag into a match-to-text function. Each call passes the matched text
 * together with the format, allImages holder and keep-list captured at construction. The Ref
 * holder itself is passed, not its current set, so filterTag and the creator share the same slot
 * for the image set.
 */
package com.fennotix.domain.util.spider

import kotlin.jvm.internal.Ref

/**
 * Replacement function for Regex.replace: each match is either kept verbatim or removed, depending
 * on filterTag's result.
 */
private class ContentFormatTagFilter(
    private val tagsToKeep: ArrayList<String>,
    private val format: ContentFormat,
    private val allImages: Ref.ObjectRef<HashSet<String>>
) : (MatchResult) -> CharSequence {
    override fun invoke(matchResult: MatchResult): CharSequence {
        val value = matchResult.value
        return ContentFormat.filterTag(
            format,
            allImages,
            value,
            tagsToKeep
        )
    }
}
