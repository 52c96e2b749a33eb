/*
 * Turns a JSON asset, or a differing remote copy, into role lists for the wiki screens.
 * getPagerRoles reads the local file and waits up to a second for a remote update, then hands the
 * chosen text to parseRoles. parseRoles walks the items array through parseRole and
 * parseTableInfo. It also stores the parsed root in lastJson and the top-level filter names in
 * filters. loadJson and loadSummaries only return those stored values, so they stay empty until a
 * parse has run.
 */
package mandi.transformer.ultraman.data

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
import kotlinx.coroutines.withTimeoutOrNull

import org.json.JSONArray
import org.json.JSONObject

/**
 * Each instance is bound to one asset filename, which is used for the local read, the remote
 * update and the asset-icon check.
 */
open class PokeRepositoryImpl(val filename: String) : WikiRemoteSource {
  val logger by KoinTools.injectLog("PokeRepositoryImpl")
  val assetUtil by lazy { AssetUtil() }
  val remoteRepository = PokeRemoteRepositoryImpl(filename)
  /**
   * Replaced on every parseRoles call and returned as-is by loadJson.
   */
  private var lastJson = JSONObject()
  private var filters: List<String>? = null

  private fun parseRole(child: JSONObject): RoleInfo {
    val sortProp = child.getJSONArrayOrEmpty("sort_prop")
    val props = child.getJSONArrayOrEmpty("props")
    val blogs = child.getJSONArrayOrEmpty("blogs")
    val html = child.getStringOrEmpty("html")

    val identifies = child.getJSONArrayOrEmpty("filter")
    val identify = child.getStringOrEmpty("filter")
    val table = child.getChildJSONObjectOrEmpty("table")
    val name = child.getStringOrEmpty("name")
    // Falls back to the name when no key is given, so a role with only a name still gets a key.
    val key = child.getStringOrEmpty("key").ifEmpty { child.getStringOrEmpty("name") }
    val fav = mutableStateOf(false)
    val avatar = child.getStringOrEmpty("cover")
    // parse sort prop
    val simpleProps = ArrayList<RoleItem>(sortProp.length())
    for (i in 0 until sortProp.length()) {
      val item = sortProp.getJSONObjectAtOrEmpty(i)
      simpleProps += RoleItem(item.getStringOrEmpty("name"), AssetUtil.formatPath(item.getStringOrEmpty("cover")), item.getStringOrEmpty("value"))
    }
    val identifyHashSet = HashSet<String>(); identifies.forEachJSONItem { identifyHashSet.add(it.toString()) }
    // When the filter array has no entries, the string value under the same key becomes the only
    // entry.
    if (identifies.length() == 0) { identifyHashSet += identify }
    val detailProps = ArrayList<RoleItem>(props.length())
    for (i in 0 until props.length()) {
      val item = props.getJSONObjectAtOrEmpty(i)
      detailProps += RoleItem(item.getStringOrEmpty("name"), AssetUtil.formatPath(item.getStringOrEmpty("cover")), item.getStringOrEmpty("value"))
    }
    // parse table
    val tableInfos = ArrayList<TableInfo>()
    // Each key of the table object becomes one TableInfo, in the order the JSON object yields its
    // keys.
    table.keys().forEach { key -> val childTable = table.getChildJSONObjectOrEmpty(key)
      tableInfos += parseTableInfo(childTable) }
    val blogList = ArrayList<RoleItem>(blogs.length())
    for (i in 0 until blogs.length()) {
      val item = blogs.getJSONObjectAtOrEmpty(i)
      blogList += RoleItem(item.getStringOrEmpty("name"), AssetUtil.formatPath(item.getStringOrEmpty("cover")), item.getStringOrEmpty("value"))
    }
    logger.log { "child init $child" }

    return RoleInfo(name, key, fav, avatar, simpleProps, identifyHashSet, detailProps, tableInfos, html, blogList, child)
  }

  private fun parseTableInfo(childTable: JSONObject): TableInfo {
    val title = childTable.getStringOrEmpty("title")
    val header = childTable.getStringOrEmpty("header")
    val col: ArrayList<String> = childTable.collectJSONArray("col")
    val colw: ArrayList<Int> = childTable.collectJSONArray("colw")
    val colCover: ArrayList<String> = childTable.collectJSONArray("colCover")
    val rowPackages = ArrayList<ArrayList<String>>()
    val bodyArray = childTable.getJSONArrayOrEmpty("body")
    bodyArray.forEachJSONItem {
      val rowArray = ArrayList<String>()
      // Every body entry must be an array of cells; any other value makes this cast throw.
      val rows = it as JSONArray
      rows.forEachJSONItem { rowArray.add(it.toString()) }
      rowPackages.add(rowArray)
    }
    // A missing or non-numeric opt yields 0.
    val opt = try { childTable.optInt("opt", 0) } catch (e: Throwable) { 0 }
    return TableInfo(title, header, col, colCover, rowPackages, colw, opt)
  }

  override suspend fun getPagerRoles (pagerNumber: Int, pagerSize: Int): List<RoleInfo>
  = withContext(Dispatchers.IO) {
    // The path is set on every call, so readAssets always reads this repository's file.
    val localJson = assetUtil.setPath(filename).readAssets()
    // A remote update slower than 1000 ms gives an empty string, so the local data is used.
    val remoteJson = withTimeoutOrNull(1000) { logger.log { "updateJson start" }; remoteRepository.update() } ?: ""
    val localVersion = localJson.parseNestedJSONObject().getStringOrEmpty("version")
    val remoteVersion =remoteJson.parseNestedJSONObject().getStringOrEmpty("version")
    // Plain string comparison where any difference counts. For example, local 1.2 against remote
    // 1.3 gives a negative result and the remote copy is used, and an older remote version is used
    // the same way.
    val result = localVersion.compareTo(remoteVersion)
    logger.log { "$localVersion compareTo $remoteVersion $result" }
    // Remote text is parsed only when it is non-blank and its version differs; a timeout or a
    // matching version falls back to the local file.
    if (!remoteJson.isNullOrBlank() && result != 0) { parseRoles(remoteJson) } else { parseRoles(localJson) }
  }

  override suspend fun loadSummaries(): List<FilterInfo> {
    val filterInfos = mutableListOf<FilterInfo>()
    // Each stored filter name becomes a FilterInfo that uses the name for its first two fields.
    for (filterPos in filters?.indices ?: listOf()) {
      val filter = filters?.get(filterPos) ?: ""
      filterInfos.add(FilterInfo(filter, filter, 0, ""))
    }
    return filterInfos
  }

  override suspend fun loadJson() = lastJson

  fun parseRoles(rawData: String): List<RoleInfo> {
    val childRoles = mutableListOf<RoleInfo>() // 1.解析基本数据
    // The parsed root is kept in lastJson even when no items survive.
    val targetJson = rawData.parseNestedJSONObject().apply { lastJson = this }
    targetJson.getJSONArrayOrEmpty("items").forEachJSONItem {
      val child = it as JSONObject
      val roleInfoLockable = parseRole(child)
      // Only for the default asset file, roles whose icon is not found in the assets are skipped;
      // other files keep every role.
      if (filename == AssetPaths.Path && !AssetUtil.existsInAssets(roleInfoLockable.icon)) { return@forEachJSONItem }
      childRoles += roleInfoLockable
    }
    val filtersJson = targetJson.getJSONArrayOrEmpty("filter")
    val filterList = ArrayList<String>(filtersJson.length())
    for (i in 0 until filtersJson.length()) {
      filterList.add(filtersJson.getString(i))
    }
    // Filters are replaced, not merged, on every parse.
    filters = filterList
    return childRoles
  }
}
