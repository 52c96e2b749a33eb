/*
 * Holds one scraped item; only viewModelKey is required and mutable, and every other field
 * defaults to empty.
 */
package com.fennotix.lib.spider

data class Media(
    var viewModelKey: String,
    val title: String = "",
    val des: String = "",
    val date: String = "",
    val icon: String = "",
    val url: String = "",
    val html: String = "",
    val images: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val bottomDes: String = "",
    val spiderKeyword: String = "",
    val json: String = "",
)
