/*
 * Loads strategy entries from bundled JSON asset files and turns each item into a Media for the
 * strategy detail view. load(url) reads the asset on the IO dispatcher and then parses it in
 * createListFromJson. Page 0 and page 1 map to two fixed files, and any other page yields an empty
 * list.
 */
package com.fennotix.lib.spider.common

import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.mL
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.Spider
import com.lanmetec.component.array
import com.lanmetec.component.forEach
import com.lanmetec.component.obj
import com.lanmetec.component.string
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LocalStrategySpider : Spider {
    override var keyWord: String = ""
    var mAssetUtil = AssetUtil()

    fun createListFromJson(json: String): List<Media> =
        mutableListOf<Media>().also { roleList ->
            json.obj().array("items").forEach {
                it as JSONObject
                val view = LocalStrategyDetailViewModel::class.java.name
                val title = it.string("name")
                // Adds the missing closing quote after width="100% in the detail HTML; the
                // subtitle below strips tags from the unmodified text instead.
                val detail = it.string("des").replace("width=\"100% ", "width=\"100%\" ")
                val subTitle = HtmlGetter().removeAllTag(it.string("des"))
                val icon = "res/news_icon.jpg"
                roleList.add(Media(view, title, subTitle, icon = icon, html = detail))
            }
        }

    override suspend fun load(url: String): List<Media> = withContext(Dispatchers.IO) {
        // absolute() must run before readAssets(), which reads the path it set on the shared
        // mAssetUtil.
        mAssetUtil.absolute(url)
        val json = mAssetUtil.readAssets()
        createListFromJson(json)
    }

    override suspend fun load(page: Int, count: Int): List<Media> {
        // count is not used, and each page returns every item of its file.
        return when (page) {
            0 -> load("json/strategy_easy.json")
            1 -> load("json/strategy_hard.json")
            else -> emptyList()
        }.also { mL.d { "load more $page" } }
    }
}
