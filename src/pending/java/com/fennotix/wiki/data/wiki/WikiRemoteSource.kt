package com.fennotix.wiki.data.wiki

import org.json.JSONObject

/**
 * Every call suspends, so callers must run them inside a coroutine scope.
 */
interface WikiRemoteSource {
    suspend fun loadSummaries(start: Int, count: Int): List<RoleInfo>
    suspend fun loadRawJson(): JSONObject
    suspend fun loadCategories(): List<FilterInfo>
}
