/*
 * Returns the group's text, or default when that group is null.
 */
package com.fennotix.lib.spider

fun MatchGroupCollection.getGroupValue(index: Int, default: String = ""): String {
    return get(index)?.value ?: default
}
