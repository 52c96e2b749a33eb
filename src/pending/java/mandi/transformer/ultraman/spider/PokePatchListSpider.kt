/*
 * Scrapes unite-db patch notes: load(page, count) finds the current payload script URL from the
 * patch-notes page, then load(url) regex-matches each note into a Media.
 */
package mandi.transformer.ultraman.spider

import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.HtmlParser
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.Spider
import com.fennotix.lib.spider.addHtmlWrap
import com.lanmetec.component.decodeUE

class PokePatchListSpider : Spider{
    override var keyWord: String = ""

    internal fun formatContent(contentHtml:String): String {
        // Turns literal backslash-n pairs into <br>, then decodes and strips four-space runs.
        return contentHtml.replace("\\n","<br>").decodeUE().replace("    ","")
    }

    override suspend fun load(url:String): List<Media> {
        val htmlGetter = HtmlGetter()
        val originHtml = htmlGetter.load(url)

        // Captures title, patchDate and patchNoteDetails as groups 1, 2 and 3.
        return HtmlParser.parse (originHtml.html(),"title:\"(.*?)\".*?,patchDate:\"(.*?)\",patchNoteDetails:\"(.*?)\"\\}\\}"){
            val content = formatContent(it.addHtmlWrap(3)).replace("#","")
            Media(PokePatchDetailViewModel::class.java.name,it.addHtmlWrap(1),htmlGetter.removeAllTag(content),it.addHtmlWrap(2),"res/patch_cover.jpg",null,content)
        }
    }

    override suspend fun load(page: Int,count: Int): List<Media> {
        // One payload fetch returns every note, so later pages return empty.
        if (page > 0) {
            return emptyList()
        }

        val htmlGetter = HtmlGetter()
        val patchPage = htmlGetter.load("https://unite-db.com/patch-notes")
        val prefix = "https://unite-db.com/_nuxt/static/"
        val postfix = "/patch-notes/payload.js"
        // Splices the page's segment between /_nuxt/static/ and /patch-notes into the URL.
        val patchUrl = prefix + patchPage.subString("/_nuxt/static/","/patch-notes",false).html() + postfix

        mL.d { "unite-db patch url = $patchUrl" }

        return load(patchUrl)
    }
}
