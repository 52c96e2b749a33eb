/*
 * A filter option whose selectTime is nonzero while selected and orders selections by recency.
 */
package com.fennotix.wiki.data.wiki

data class FilterInfo(
    val title: String,
    private val key: String = "",
    var selectTime: Long = 0L,
    private val icon: String = ""
)
