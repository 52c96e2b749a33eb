/*
 * Contract for a named site that returns Media items page by page.
 */
package com.fennotix.lib.spider

interface SpiderSource {
    suspend fun fetchMedia(page: Int, size: Int): List<Media>
    val siteName: String
}
