/*
 * A plain IRoleInfo where every field has a default, so an empty role can be built with no
 * arguments.
 */
package com.fennotix.wiki.data.wiki

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import org.json.JSONObject

/**
 * Each instance gets its own fav state by default, but copy() keeps the same MutableState object
 * unless fav is passed in.
 */
data class RoleInfo(
    override val name: String = "",
    override val id: String = "",
    override val fav: MutableState<Boolean> = mutableStateOf(false),
    override val icon: String = "",
    override val prop: List<RoleItem> = emptyList(),
    override val filter: HashSet<String> = hashSetOf(),
    override val prop_detail: List<RoleItem> = emptyList(),
    override val table: List<TableInfo> = emptyList(),
    override val htmlProfile: String = "",
    override val prop_blogs: List<RoleItem> = mutableListOf(),
    override val json: JSONObject = JSONObject(),
) : IRoleInfo
