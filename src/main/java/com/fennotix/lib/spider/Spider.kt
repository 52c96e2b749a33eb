/*
 * Contract for a keyword-driven media source, loaded by page and count or by URL.
 */
package com.fennotix.lib.spider

interface Spider {
    var keyWord: String
    suspend fun load(page: Int, count: Int): List<Media>
    suspend fun load(url: String): List<Media>
}
