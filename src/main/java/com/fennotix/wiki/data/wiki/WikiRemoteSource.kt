/*
 * Suspending contract for fetching paged role lists, one JSON object and a summary list.
 */
package com.fennotix.wiki.data.wiki

import org.json.JSONObject

interface WikiRemoteSource {
    suspend fun getPagerRoles(pageIndex: Int, pageSize: Int): List<RoleInfo>
    suspend fun loadJson(): JSONObject
    suspend fun loadSummaries(): List<FilterInfo>
}
