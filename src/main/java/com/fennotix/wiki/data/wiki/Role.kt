/*
 * Describes a wiki role's identity, icon, property lists, filter tags, tables, HTML profile and
 * JSON; only fav and json can be reassigned.
 */
package com.fennotix.wiki.data.wiki

import androidx.compose.runtime.MutableState
import org.json.JSONObject

interface Role {
    val name: String
    val id: String
    var fav: MutableState<Boolean>
    val icon: String
    val prop: List<RoleItem>

    val filter: HashSet<String>  // 分群聚类信息
    val prop_detail: List<RoleItem>
    val table: List<TableInfo>

    val htmlProfile: String
    val prop_blogs:List<RoleItem>

    var json: JSONObject
}
