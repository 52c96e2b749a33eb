/*
 * Turns one wiki JSON entry into a RoleInfoLockable and shows it in a grid cell through
 * roleInGrid. createRole reads each field through the OrEmpty helpers. From the sort_prop, props
 * and blogs arrays it builds three RoleItem lists, passing each cover through
 * AssetUtil.resolvePath. It also gathers a filter set and makes one TableInfo per key of the table
 * object through createTableInfo. Each call creates two fresh mutable state flags that start
 * false, and the source JSON object itself is passed into the result.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.fennotix.domain.util.AssetUtil
import com.fennotix.wiki.data.wiki.RoleInfoLockable
import com.fennotix.wiki.data.wiki.RoleItem
import com.fennotix.wiki.data.wiki.TableInfo
import com.fennotix.wiki.ui.wiki.roleInGrid
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getChildJSONObjectOrEmpty
import com.lanmetec.component.getJSONArrayOrEmpty
import com.lanmetec.component.getJSONObjectAtOrEmpty
import com.lanmetec.component.getStringOrEmpty
import org.json.JSONArray
import org.json.JSONObject

@Composable
fun WikiListItem(it: JSONObject, modifier: Modifier) {
    // Only an entry whose cover equals this exact string gets the caller's modifier; every other
    // entry renders with roleInGrid's default.
    if (getStringOrEmpty(it, "cover") == "res/icon_search.png") {
        roleInGrid(item = createRole(it), modifier = modifier)
    } else {
        roleInGrid(item = createRole(it))
    }
}

/**
 * 将 JSON 解析为角色条目
 */
fun createRole(json: JSONObject): RoleInfoLockable {
    val sortArray = getJSONArrayOrEmpty(json, "sort_prop")
    val infoArray = getJSONArrayOrEmpty(json, "props")
    val voiceArray = getJSONArrayOrEmpty(json, "blogs")
    val bgString = getStringOrEmpty(json, "html")
    val filterArray = getJSONArrayOrEmpty(json, "filter")
    // Reads the same "filter" key as a string, which is used only when the array form yields no
    // elements.
    val filterSingle = getStringOrEmpty(json, "filter")
    val tableInfo = getChildJSONObjectOrEmpty(json, "table")

    val name = getStringOrEmpty(json, "name")
    // If the "key" lookup returns an empty string, the name is used, so {"name":"A"} gives
    // displayName "A".
    val displayName = getStringOrEmpty(json, "key").ifEmpty { getStringOrEmpty(json, "name") }
    val itemState = mutableStateOf(false)
    val cover = getStringOrEmpty(json, "cover")

    // 排序属性
    val sortList = arrayListOf<RoleItem>()
    for (index in 0 until sortArray.length()) {
        val subJson = getJSONObjectAtOrEmpty(sortArray, index)
        sortList.add(
            RoleItem(
                getStringOrEmpty(subJson, "name"),
                AssetUtil.resolvePath(getStringOrEmpty(subJson, "cover")),
                getStringOrEmpty(subJson, "value")
            )
        )
    }

    // 筛选属性
    val filter = hashSetOf<String>()
    // Elements are stored by toString(), so the number 3 and the string "3" collapse into one set
    // entry.
    filterArray.forEachJSONItem { filter.add(it.toString()) }
    // With an empty array the single string is added instead, so the set then holds exactly one
    // element, whatever that lookup returned.
    if (filterArray.length() == 0) {
        filter.add(filterSingle)
    }

    // 如果存在 props
    val itemProperty = arrayListOf<RoleItem>()
    for (index in 0 until infoArray.length()) {
        val subJson = getJSONObjectAtOrEmpty(infoArray, index)
        itemProperty.add(
            RoleItem(
                getStringOrEmpty(subJson, "name"),
                AssetUtil.resolvePath(getStringOrEmpty(subJson, "cover")),
                getStringOrEmpty(subJson, "value")
            )
        )
    }

    // 如果存在 table
    val itemTables = arrayListOf<TableInfo>()
    tableInfo.keys().forEach { each ->
        itemTables.add(createTableInfo(getChildJSONObjectOrEmpty(tableInfo, each)))
    }

    val voiced = arrayListOf<RoleItem>()
    for (index in 0 until voiceArray.length()) {
        val subJson = getJSONObjectAtOrEmpty(voiceArray, index)
        voiced.add(
            RoleItem(
                getStringOrEmpty(subJson, "name"),
                AssetUtil.resolvePath(getStringOrEmpty(subJson, "cover")),
                getStringOrEmpty(subJson, "value")
            )
        )
    }

    val dialogLocked = mutableStateOf(false)
    return RoleInfoLockable(
        name, displayName,
        itemState, cover,
        sortList,
        filter,
        itemProperty,
        itemTables,
        bgString, voiced,
        dialogLocked,
        json
    )
}

private fun createTableInfo(tableInfo: JSONObject): TableInfo {
    val title = getStringOrEmpty(tableInfo, "title")
    val header = getStringOrEmpty(tableInfo, "header")
    val columns: ArrayList<String> = tableInfo.collectJSONArray("col")
    val columnWidths: ArrayList<Int> = tableInfo.collectJSONArray("colw")
    val coverArray: ArrayList<String> = tableInfo.collectJSONArray("colCover")
    val body = arrayListOf<ArrayList<String>>()
    // Each body element is cast to JSONArray, and its cells are stored by toString(), so the row
    // [1,"a"] becomes ["1","a"].
    getJSONArrayOrEmpty(tableInfo, "body").forEachJSONItem { subBody ->
        val row = arrayListOf<String>()
        (subBody as JSONArray).forEachJSONItem { itemBody -> row.add(itemBody.toString()) }
        body.add(row)
    }
    // opt stays 0 unless optInt returns a value. optInt already falls back to 0 for a missing or
    // non-numeric "opt", and runCatching keeps any other failure from escaping.
    var opt = 0
    runCatching {
        opt = tableInfo.optInt("opt", 0)
    }
    return TableInfo(title, header, columns, coverArray, body, columnWidths, opt)
}
