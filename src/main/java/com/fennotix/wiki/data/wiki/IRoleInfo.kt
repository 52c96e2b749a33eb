/*
 * The common shape of a wiki role: display data, filter tags, detail sections, source JSON and an
 * observable favourite flag.
 */
package com.fennotix.wiki.data.wiki

import androidx.compose.runtime.MutableState
import org.json.JSONObject

interface IRoleInfo {
    val name: String
    val id: String
    val fav: MutableState<Boolean>
    val icon: String
    val prop: List<RoleItem>
    /**
     * Tags that matchesAnyFilter compares against FilterInfo titles.
     */
    val filter: HashSet<String>
    val prop_detail: List<RoleItem>
    val table: List<TableInfo>
    val htmlProfile: String
    val prop_blogs: List<RoleItem>
    val json:JSONObject
}
