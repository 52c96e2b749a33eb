/*
 * Searches a video API by keyword and maps each hit into a Media item. fetchMedia builds the page
 * URL from the current keyword, loadResults fetches the reply and walks data.result, and
 * addVideoItem does the mapping. setKeyword must run before fetching, since the keyword is read on
 * each call. webViewHandler separately passes mp4 stream URLs back on the main thread.
 */
package com.fennotix.wiki.ui.spiderImpl

import android.webkit.WebView
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.WebSpider
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getChildJSONObjectOrEmpty
import com.lanmetec.component.getJSONArrayOrEmpty
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.net.URLEncoder

class BilibiliSpider : WebSpider {

    /**
     * Default search term until setKeyword replaces it. siteName exposes it, so it serves as both
     * the search term and the Media tag.
     */
    private var keyword: String = "奥特曼"

    override val siteName: String
        get() = keyword

    // Hands the URL back on the main thread once it points to an mp4 stream
    override val webViewHandler: (url: String, webView: WebView?, onSuccess: (url: String) -> Unit) -> Unit =
        { url: String, webView: WebView?, onSuccess: (url: String) -> Unit ->
            GlobalScope.launch {
                // Any other URL is dropped silently, so onSuccess may never be called.
                if (url.contains(".mp4?")) {
                    withContext(Dispatchers.Main) {
                        onSuccess(url)
                    }
                }
            }
        }

    override suspend fun fetchMedia(offset: Int, pageSize: Int): List<Media> {
        val key = URLEncoder.encode(siteName)
        // offset is zero-based while the API page is one-based, so offset 0 requests page=1.
        val targetUrl =
            "https://api.bilibili.com/x/web-interface/search/type?jsonp=jsonp&search_type=video&highlight=1&order=totalrank&keyword=$key&from_source=banner_search&page=${offset + 1}&single_column=0"
        return loadResults(targetUrl)
    }

    suspend fun loadResults(targetUrl: String) = arrayListOf<Media>().apply {
        val htmlIt: HtmlGetter = HtmlGetter().load(targetUrl)
        val html = htmlIt.source
        // spider here is the file-level logger from BilibiliSpiderImpl.kt, not this class.
        spider.log { "url ="+targetUrl +" html = $html" }
        parseNestedJSONObject(html)
            .getChildJSONObjectOrEmpty("data")
            .getJSONArrayOrEmpty("result")
            .forEachJSONItem {
                // Each result element is cast to JSONObject, and a non-object element throws
                // ClassCastException.
                handleJson(this@apply, it as JSONObject)
            }
    }

    private fun handleJson(results: ArrayList<Media>, it: JSONObject) {
        results.addVideoItem(it)
    }

    private fun ArrayList<Media>.addVideoItem(it: JSONObject) {
        add(
            Media(
                viewModelKey = BilibiliDetailViewModel::class.java.name,
                title = HtmlGetter(it.getStringOrEmpty("title")).removeHtmlTags().source,
                des = HtmlGetter(it.getStringOrEmpty("description")).removeHtmlTags().source,
                date = it.getStringOrEmpty("duration"),
                icon = "https:" + it.getStringOrEmpty("pic"),
                url = it.getStringOrEmpty("aid"),
                spiderKeyword = siteName
            )
        )
    }

     fun setKeyword(key: String) {
        keyword = key
    }
}
