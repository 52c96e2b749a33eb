/*
 * Queries the PDDAPI goods search and wraps each result as a Media item. siteName holds a JSON
 * string whose fields are merged into the request parameters. The list_id from each response is
 * stored and sent with the next request, so repeated loads on one instance continue the same
 * listing. The WebView handler passes on only URLs containing ".mp4?", and it calls back on the
 * main thread.
 */
package com.lanmetec.ui.shop

import android.webkit.WebView
import com.fennotix.domain.util.getLogger
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.WebSpider
import com.fennotix.lib.spider.shop.PDDAPI
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getChildJSONObjectOrEmpty
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ShopSpider : com.fennotix.lib.spider.WebSpider {
    override var siteName = ""
    var listId = ""
        private set

    fun setSourceUrl(source: String) {
        siteName = source
    }

    override val webViewHandler: (String, WebView, (String) -> Unit) -> Unit = { url, view, verified ->
        GlobalScope.launch {
            if (url.contains(".mp4?")) {
                withContext(Dispatchers.Main) { verified(url) }
            }
        }
    }

    /**
     * page and pageSize are ignored. Paging depends only on the listId carried between calls.
     */
    override suspend fun fetchMedia(page: Int, pageSize: Int): List<Media> = load("")

    suspend fun load(keyword: String): List<Media> = ArrayList<Media>().apply {
        val jsonObject = parseNestedJSONObject(siteName)
        val params = HashMap<String, String>().apply {
            with(PDDAPI) { putPid() }
            if (listId.isNotBlank()) {
                put("list_id", listId)
            }
        }

        // Config fields are put after the pid and list_id, so a config key with the same name
        // overrides them.
        jsonObject.keys().forEach {
            params[it] = jsonObject.getStringOrEmpty(it)
        }

        PDDAPI.httpGet(url = with(PDDAPI) { params.sign().buildUrl() }).apply {
            val ret = parseNestedJSONObject(this)
            val goodsSearch = ret.getChildJSONObjectOrEmpty("goods_search_response")
            listId = goodsSearch.getStringOrEmpty("list_id")
            getLogger().debug {
                "list_id = $listId"
            }

            collectJSONArray<JSONObject>(goodsSearch, "goods_list").forEach {
                // Each Media stores the raw goods JSON, tagged with this class name and siteName.
                add(Media(ShopSpider::class.java.name, it.toString(), "", "", "", "", spiderKeyword = siteName))
            }
        }
    }
}
