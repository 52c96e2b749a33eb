/*
 * Turns Youku open-API JSON into Media lists and checks candidate video links for a WebView.
 * fetchMedia picks a user or keyword URL via buildListUrl, load fetches and parses it, and
 * addVideoItem maps each "videos" entry, so siteName must be set before fetchMedia runs.
 * Separately, webViewHandler sends a HEAD request for each URL and reports only MP4 links.
 */
package com.fennotix.wiki.ui.spiderImpl

import android.webkit.WebView
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.WebSpider
import com.fennotix.lib.spider.http.common.HttpUtil
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getJSONArrayOrEmpty
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 优酷爬虫
 * YoukuSpider
 */
class YoukuSpider : WebSpider {
    private val verifyVideoUrl: (String, WebView?, (String) -> Unit) -> Unit = { url, jw, verified ->
        spider.debug { "YoukuSpider verifyVideoUrl start $url" }
        GlobalScope.launch {
            val content = HttpUtil.headContentInfo(url, hashMapOf())
            spider.debug { "httpHead find ${content.first} ${content.second} $url" }

            withContext(Dispatchers.Main) {
                // The click script runs on the main thread for every checked URL, whatever the
                // content type turns out to be; a null WebView skips it.
                jw?.loadUrl("javascript:document.getElementsByClassName(\"x-video-button\")[0].click()")
            }

            // Only an exact "video/mp4" first element passes; any other type, including one with
            // parameters appended, never reaches verified.
            if (content.first == "video/mp4") {
                withContext(Dispatchers.Main) { verified(url) }
            }
        }
    }
    private var thumbnailKey = "thumbnail"
    override val webViewHandler: ((String, WebView?, (String) -> Unit) -> Unit)
        get() = verifyVideoUrl
    override var siteName: String = ""

    override suspend fun fetchMedia(page: Int, pageSize: Int): List<Media> {
        val url = siteName
        // page is zero-based here, so page 0 requests page=1; count is fixed at 10 whatever
        // pageSize is.
        return load("${buildListUrl()}&count=10&page=${page + 1}")
    }

    // siteName holds either a user id (contains "==") or a search keyword
    fun buildListUrl(): String {
        // A value such as "abc==" selects the user-videos endpoint; any other text is sent as a
        // search keyword.
        return if (siteName.contains("==")) {
            buildUserVideosUrl(siteName)
        } else {
            buildSearchUrl(siteName)
        }
    }

    suspend fun load(url: String): List<Media> {
        val result = arrayListOf<Media>()
        val html = HtmlGetter().load(url).source
        spider.debug { "url =${url}" + " html = " + html }
        html.parseNestedJSONObject().getJSONArrayOrEmpty("videos")
            .forEachJSONItem {
                addVideoItem(result, it as JSONObject, this@YoukuSpider)
            }
        return result
    }

    private fun addVideoItem(
        result: ArrayList<Media>,
        obj: JSONObject,
        spider: YoukuSpider
    ) {
        result.add(
            Media(
                viewModelKey = YoukuDetailViewModel::class.java.name,
                title = HtmlGetter(obj.getStringOrEmpty("title")).removeHtmlTags().source,
                des = HtmlGetter(obj.getStringOrEmpty("desc")).removeHtmlTags().source,
                date = obj.getStringOrEmpty("published").split(" ").getOrNull(0) ?: "",
                icon = obj.getStringOrEmpty(spider.thumbnailKey),
                url = "https://player.youku.com/embed/" + obj.getStringOrEmpty("id"),
                spiderKeyword = spider.siteName,
                tags = listOf(formatDuration(obj.getStringOrEmpty("duration")))
            )
        )
    }
}
