/*
 * Suspending contract that runs an update and returns its result as a string.
 */
package com.fennotix.wiki.data.wiki

interface UpdateSource {
    suspend fun update(): String
}
