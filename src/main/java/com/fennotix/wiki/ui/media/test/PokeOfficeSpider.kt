/*
 * Turns the news index page into Media items for a paged source. The first page is built from two
 * regex passes over the same HTML: carousel slides are added first, then article cards. Each item
 * names PokeOfficeDetailViewModel as its detail view.
 */
package com.fennotix.wiki.ui.media.test

import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.HtmlParser
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.SpiderSource

class PokeOfficeSpider : SpiderSource {
    override val siteName: String
        get() = baseUrl

    private var baseUrl = ""

    override suspend fun fetchMedia(page: Int, pageSize: Int): List<Media> {
        // Any page above zero yields nothing, so everything arrives in one call and pageSize is
        // ignored.
        return if (page > 0) {
            emptyList()
        } else {
            load("https://unite.pokemon.com/en-us/news/")
        }
    }

    suspend fun load(url: String): List<Media> {
        val result = mutableListOf<Media>()
        val display = HtmlGetter().run {
            load(url)
        }.stripRowFlags().source
        // Groups map as 1 image path, 2 tag, 3 date, 4 title, 5 description, 6 link; a missing
        // group becomes an empty field.
        val carouselMedia = HtmlParser.parseMedia(display, pn = "slide--right\" src=\"../../(i.*?)\".*?\"news-type-tag vp-slide vp-slide--left\"><span><span>(.*?)<.*? txt-color-white\">(.*?)<.*?delay-2\">(.*?)<.*?delay-3\">(.*?)<.*?href=\"(.*?)\"") { group ->
            val viewModelClass = PokeOfficeDetailViewModel::class.java.name
            val title = group[4]?.value ?: ""
            val des = group[5]?.value ?: ""
            val date = group[3]?.value ?: ""
            val icon = group[1]?.value.toAbsoluteUrl()
            val mediaUrl = (group[6]?.value ?: "").toAbsoluteUrl().replace("/./", "/news/")
            val tag = group[2]?.value ?: ""
            val tags = listOf(tag)
            Media(viewModelClass, title, des, date, icon, mediaUrl, tags = tags)
        }
        result.addAll(carouselMedia)
        // Article cards use another group order: 4 is the link after ../, 5 the title, 6 the
        // excerpt.
        val articleMedia = HtmlParser.parseMedia(display, pn = "<img src=\"../../(images/news/articles/.*?.jpg).*?<p class=\"news-type-tag\"><span><span>(.*?)</span>.*?news-date-tag\">(.*?)</p>.*?href=\"../(.*?)\">(.*?)</a>.*?erpt\">(.*?)<") { group ->
            val viewModelClass = PokeOfficeDetailViewModel::class.java.name
            val title = group[5]?.value ?: ""
            val des = group[6]?.value ?: ""
            val date = group[3]?.value ?: ""
            val icon = group[1]?.value.toAbsoluteUrl()
            val mediaUrl = group[4]?.value.toAbsoluteUrl()
            val tag = group[2]?.value ?: ""
            val tags = listOf(tag)
            Media(viewModelClass, title, des, date, icon, mediaUrl, tags = tags)
        }
        result.addAll(articleMedia)
        return result
    }

    /**
     * Interpolates the receiver directly after the site root, with no slash handling.
     */
    fun String?.toAbsoluteUrl(): String {
        return "https://unite.pokemon.com/$this"
    }
}
