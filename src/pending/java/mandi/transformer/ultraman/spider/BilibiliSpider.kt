/*
 * Searches one fixed keyword through a video search API and turns each entry of data.result in the
 * JSON reply into a Media with tag-stripped title and description.
 */
package mandi.transformer.ultraman.spider

import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.Spider
import com.lanmetec.component.array
import com.lanmetec.component.forEach
import com.lanmetec.component.obj
import com.lanmetec.component.string

import java.net.URLEncoder

import org.json.JSONObject

class BilibiliSpider : Spider {
    override suspend fun load(url: String): List<Media> {
        val result = mutableListOf<Media>()
        val htmlGetter = HtmlGetter().load(url)
        val html = htmlGetter.html()
        ML.d {
            "url =$url html = $html"
        }
        // Each element is cast to JSONObject, so the reply must nest result under data.
        html.obj().obj("data").array("result").forEach { add(result, it as JSONObject) }
        return result
    }

    private fun add(
        list: MutableList<Media>,
        obj: JSONObject
    ) {
        val className = BilibiliDetailViewModel::class.java.name
        val title = obj.string("title")
        val label = HtmlGetter(title).removeAllTag().html()
        val summary = obj.string("description")
        val desc = HtmlGetter(summary).removeAllTag().html()
        val duration = obj.string("duration")
        val cover = "https:" + obj.string("pic")
        // The last Media argument receives the entry's aid field.
        val imageUrl = obj.string("aid")
        list += Media(
            className,
            label,
            desc,
            duration,
            cover,
            imageUrl
        )
    }

    override var keyWord = "奥特曼"
    override suspend fun load(page: Int, count: Int): List<Media> {
        // Only page 0 yields results, so the request below always asks for page 1; count does not
        // change the query.
        if (page > 0) {
            return listOf()
        }
        val url =
            "https://api.bilibili.com/x/web-interface/search/type?jsonp=jsonp&search_type=video&highlight=1&order=totalrank&keyword=${URLEncoder.encode(keyWord)}&from_source=banner_search&page=${page + 1}&single_column=0"
        return load(url)
    }
}
