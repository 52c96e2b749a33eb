/*
 * Scrapes a news page into Media items and, for the first page, puts patch notes ahead of them.
 * load(page, count) fetches the fixed news URL through load(url), which downloads the HTML once
 * and runs two regex passes over it. Paths from each match are made absolute with url().
 */
package mandi.transformer.ultraman.spider

import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.HtmlParser
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.Spider

class PokeOfficeSpider : Spider {


    /**
     * Plain concatenation onto the site root, so callers must pass a path without a leading slash.
     */
    fun url(croppedOnce: String?): String {
        return "https://unite.pokemon.com/" + croppedOnce
    }

    override var keyWord: String = ""

    var patchListSpider = PokePatchListSpider()

    /**
     * Featured-slide matches are added before article-list matches, so results keep that order.
     */
    override suspend fun load(url: String): List<Media> {
        val ref = ArrayList<Media>()

        val getter = HtmlGetter()
        val rawHtml = getter.load(url).removeAllRow().addHtmlWrap().html()
        // Group 1 is the image path after "../../", group 2 the tag and group 6 the link.
        val rex = HtmlParser.parse(
            rawHtml,
            "slide--right\" src=\"../../(i.*?)\".*?\"news-type-tag vp-slide vp-slide--left\"><span><span>(.*?)<.*? txt-color-white\">(.*?)<.*?delay-2\">(.*?)<.*?delay-3\">(.*?)<.*?href=\"(.*?)\""
        ) {
            Media(
                PokeOfficeDetailViewModel::class.java.name,
                it[4]?.value ?: "",
                it[5]?.value ?: "",
                it[3]?.value ?: "",
                url(it[1]?.value),
                url(it[6]?.value ?: "").replace("/./", "/en-us/news/"),
                tags = listOf(it[2]?.value ?: "")
            )
        }
        ref.addAll(rex)

        val rex1 = HtmlParser.parse(
            rawHtml,
            "<img src=\"../../(images/news/articles/.*?.jpg).*?<p class=\"news-type-tag\"><span><span>(.*?)</span>.*?news-date-tag\">(.*?)</p>.*?href=\"../(.*?)\">(.*?)</a>.*?erpt\">(.*?)<"
        ) {
            Media(
                PokeOfficeDetailViewModel::class.java.name,
                it[5]?.value ?: "",
                it[6]?.value ?: "",
                it[3]?.value ?: "",
                url(it[1]?.value),
                url(it[4]?.value).replace("/news/", "/en-us/news/"),
                tags = listOf(it[2]?.value ?: "")
            )
        }
        ref.addAll(rex1)

        return ref
    }

    override suspend fun load(page: Int, count: Int): List<Media> {
        // Only one page exists, so any positive page yields nothing.
        if (page > 0) {
            return emptyList()
        }

        val officeNews = load("https://unite.pokemon.com/en-us/news/")
        // A negative page skips this branch and returns the news without patch notes.
        if (page == 0) {
            // Patch notes go first, followed by the office news
            val news = ArrayList<Media>()
            val pageOne = patchListSpider.load(0, 0)
            news.addAll(0, pageOne)
            news.addAll(officeNews)
            return news
        }
        return officeNews
    }

}
