/*
 * An IRoleInfo variant with no defaults that adds an observable locked flag beside the favourite
 * flag.
 */
package com.fennotix.wiki.data.wiki

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/**
 * locked is not declared on IRoleInfo, so it can only be reached through this concrete type.
 */
data class RoleInfoLockable(
    override val name: String,
    override val id: String,
    override val fav: MutableState<Boolean>,
    override val icon: String,
    override val prop: List<RoleItem>,
    override val filter: HashSet<String>,
    override val prop_detail: List<RoleItem>,
    override val table: List<TableInfo>,
    override val htmlProfile: String,
    override val prop_blogs: List<RoleItem>,
    val locked: MutableState<Boolean>,
    override val json: JSONObject,
) : IRoleInfo
