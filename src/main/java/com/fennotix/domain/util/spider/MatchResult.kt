/*
 * Reads a regex group, giving an empty string when the index is out of range.
 */
package com.fennotix.domain.util.spider

fun MatchResult.getGroupValue(index: Int): String {
    return groupValues.getOrNull(index) ?: ""
}
