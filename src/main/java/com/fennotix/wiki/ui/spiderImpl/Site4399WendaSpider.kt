/*
 * Turns one GBK-encoded 4399 listing page into Media items, and only the first page returns
 * anything. fetchMedia hands off to load, which downloads and logs the HTML and then runs a regex
 * over it. addMatchedItem turns each match into a Media that points at the detail view model and
 * is tagged with siteName.
 */
package com.fennotix.wiki.ui.spiderImpl

import com.fennotix.domain.util.spider.getGroupValue
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.SpiderSource
import com.fennotix.lib.spider.http.common.gbkCharset

class Site4399WendaSpider : SpiderSource {
    override var siteName: String = "奥特曼"

    override suspend fun fetchMedia(page: Int, pageSize: Int): List<Media> {
        // Any page above zero returns an empty list, so paging stops after the first page.
        if (page>0) {
            return mutableListOf();
        }

        return load("http://news.4399.com/gonglue/mnsj/wenda/")
    }

    suspend fun load(url: String): ArrayList<Media> {
        val medias = arrayListOf<Media>()
        val html = HtmlGetter().load(url, charset = gbkCharset).source
        spider { "url =$url html = $html" }
        // Group 1 captures the link, group 2 the image src and group 3 the text up to the next
        // tag.
        Regex("><a href=\"(http://news.4399.com/.*?)\".*?src=\"(.*?)\".*?>(.*?)<").run {
            findAll(html).forEach {
                addMatchedItem(medias, this@Site4399WendaSpider, it)
            }
        }
        return medias
    }

    private fun addMatchedItem(
        list: ArrayList<Media>,
        spider: Site4399WendaSpider,
        it: MatchResult
    ) {
        list.add(
            Media(
                viewModelKey = Site4399WendaDetailViewModel::class.java.name,
                title = it.getGroupValue(3),
                icon = "https:" + it.getGroupValue(2),
                url = it.getGroupValue(1).replace("http:", "https:"),
                spiderKeyword = spider.siteName
            )
        )
    }
}
