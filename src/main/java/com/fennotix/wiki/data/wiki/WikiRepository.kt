/*
 * Suspending contract for fetching paged roles, available filters and raw JSON data.
 */
package com.fennotix.wiki.data.wiki

import org.json.JSONObject

interface WikiRepository {

    suspend fun getPagerRoles(page: Int, pageSize: Int): List<Role>

    suspend fun getFilters(): List<FilterInfo>

    suspend fun json(): JSONObject

}
