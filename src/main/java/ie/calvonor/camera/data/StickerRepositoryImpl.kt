/*
 * Loads sticker role data from a bundled JSON asset and serves it through the WikiRemoteSource
 * interface. getPagerRoles reads and parses the asset off the main thread, and createListFromJson
 * turns each "items" entry into a RoleInfo through createRole and createTableInfo. Parsing also
 * stores the whole object in lastJson and the top-level "filter" names in filters, so loadJson and
 * loadSummaries stay empty until a parse has run.
 */
package ie.calvonor.camera.data

import androidx.compose.runtime.mutableStateOf

import com.fennotix.domain.util.AssetUtil
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.RoleItem
import com.fennotix.wiki.data.wiki.TableInfo
import com.fennotix.wiki.data.wiki.WikiRemoteSource
import com.lanmetec.component.KoinTools
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getChildJSONObjectOrEmpty
import com.lanmetec.component.getJSONArrayOrEmpty
import com.lanmetec.component.getJSONObjectAtOrEmpty
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

class StickerRepositoryImpl(
    val filename: String
) : WikiRemoteSource {

    private val logger by KoinTools.injectLog("StickerRepositoryImpl")

    val assetUtil by lazy {
        AssetUtil()
    }

    /**
     * Null until the first parse, so loadSummaries returns an empty list before then.
     */
    private var filters: List<String>? = null

    /**
     * Replaced on each parse; it starts as an empty object, so loadJson never returns null.
     */
    private var lastJson: JSONObject = JSONObject()

    override suspend fun loadJson(): JSONObject {
        return lastJson
    }

    private fun createRole(obj: JSONObject): RoleInfo {
        // sort_prop becomes prop and props becomes prop_detail; both map each entry to a RoleItem
        // the same way.
        val sorts = obj.getJSONArrayOrEmpty("sort_prop")
        val props = obj.getJSONArrayOrEmpty("props")
        // Filter tags go into a HashSet, so duplicates collapse and their order is lost.
        val tabs = obj.getJSONArrayOrEmpty("filter")
        val table = obj.getChildJSONObjectOrEmpty("table")

        // Favourite state starts false and htmlProfile starts empty.
        return RoleInfo(
            name = obj.getStringOrEmpty("name"),
            id = obj.getStringOrEmpty("key"),
            fav = mutableStateOf(false),

            icon = AssetUtil.formatPath(obj.getStringOrEmpty("cover")),
            prop = List(sorts.length()) {
                val item = sorts.getJSONObjectAtOrEmpty(it)
                RoleItem(
                    name = item.getStringOrEmpty("name"),
                    icon = AssetUtil.formatPath(item.getStringOrEmpty("cover")),
                    value = item.getStringOrEmpty("value")
                )
            },

            filter = HashSet<String>().apply { tabs.forEachJSONItem { add(it.toString()) } },
            prop_detail = List(props.length()) {
                val item = props.getJSONObjectAtOrEmpty(it)
                RoleItem(
                    name = item.getStringOrEmpty("name"),
                    icon = AssetUtil.formatPath(item.getStringOrEmpty("cover")),
                    value = item.getStringOrEmpty("value")
                )
            },

            table = ArrayList<TableInfo>().apply {
                // Each key of the "table" object yields one TableInfo, in the order keys() returns
                // them.
                table.keys().forEach {
                    add(createTableInfo(table.getChildJSONObjectOrEmpty(it)))
                }
            },

            htmlProfile = ""
        )
    }

    private fun createTableInfo(obj: JSONObject): TableInfo {
        val body: ArrayList<ArrayList<String>> = ArrayList<ArrayList<String>>().apply {
            val array = obj.getJSONArrayOrEmpty("body")
            // Every body entry must be a JSONArray, or the cast throws; [[1,"a"]] gives one row
            // ["1","a"].
            array.forEachJSONItem {
                val row = ArrayList<String>()
                (it as JSONArray).forEachJSONItem { p -> row.add(p.toString()) }
                add(row)
            }
        }

        // opt is 0 when absent or when reading it throws.
        return TableInfo(
            title = obj.getStringOrEmpty("title"),
            header = obj.getStringOrEmpty("header"),
            col = obj.collectJSONArray("col"),
            colCover = obj.collectJSONArray("colCover"),
            body = body,
            colWeight = obj.collectJSONArray("colw"),
            opt = runCatching { obj?.optInt("opt") ?: 0 }.getOrDefault(0)
        )
    }

    override suspend fun loadSummaries(): List<FilterInfo> {
        // One FilterInfo per stored name, with the name used for both first fields; ["a","b"]
        // gives two entries.
        return List(filters?.size ?: 0) {
            val name = filters?.get(it) ?: ""
            FilterInfo(name, name, 0L, "")
        }
    }

    override suspend fun getPagerRoles(pageIndex: Int, pageSize: Int): List<RoleInfo> {
        // Each call rereads and reparses the whole asset on the IO dispatcher, replacing lastJson
        // and filters.
        val json = withContext(Dispatchers.IO) {
            assetUtil.setPath(filename)
            val j = assetUtil.readAssets()
            createListFromJson(j)
        }
        return json
    }

    fun createListFromJson(json: String): List<RoleInfo> {
        val r = mutableListOf<RoleInfo>()

        val obj = parseNestedJSONObject(json)
        // Set before items are read, so if an item then fails, lastJson holds this object while
        // filters keeps the previous names.
        lastJson = obj

        val data = obj.getJSONArrayOrEmpty("items")
        // Each "items" element is cast to JSONObject; a non-object element throws.
        data.forEachJSONItem {
            r.add(
                createRole(it as JSONObject)
            )
        }

        val tabs = obj.getJSONArrayOrEmpty("filter")
        filters = List(tabs.length()) { tabs.getString(it) }

        return r
    }
}
