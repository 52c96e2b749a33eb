/*
 * Holds one HTML string in mHtml and rewrites it through chainable calls, each of which edits that
 * string in place and returns the same instance. A typical path is load, then steps such as
 * keepBetween, stripRowFlags, removeScript and the image rewrites, then reading source. Steps
 * apply in call order to the shared string. Kotlin regex dots skip line breaks, so stripping line
 * breaks first lets tag patterns match across lines. getNeedHtml filters single tags for
 * SimplifyHtmlTransform and records seen image sources in a set the caller owns.
 */
package com.fennotix.lib.spider

import com.fennotix.lib.spider.http.common.getHtml
import com.fennotix.lib.spider.http.common.utf8Charset
import com.lanmetec.component.KoinTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HtmlGetter(
    var mHtml: String = ""
) {
    private val logger by KoinTools.instance.injectLog("HtmlGetter")
    /**
     * Rewritten image tags append ' src="..." >' to this prefix, so images scale to their
     * container's width.
     */
    val imgTagPrefix = "<img style=\"max-width:100%;\" height=\"auto\" "

    val source get() = mHtml

    fun wrapWithStyle(): HtmlGetter {
        mHtml = "<style>a{text-decoration:none;}img{margin-bottom:5px;} text-align: center; border-collapse: collapse; } line-height:160%;}</style><html>" +
            mHtml + "<html/>"
        return this
    }

    /**
     * The fetch runs on Dispatchers.IO; if getHtml throws, the exception propagates and mHtml
     * keeps its old value.
     */
    suspend fun load(url: String, charset: String = utf8Charset): HtmlGetter {
        withContext(Dispatchers.IO) {
            mHtml = getHtml(url, charset)
        }
        return this
    }

    fun removeAll(regex: String): HtmlGetter {
        mHtml = Regex(regex).replace(mHtml) { "" }
        return this
    }

    fun removeAllRowFlag(content: String): String {
        // Only tabs, carriage returns and newlines are removed; spaces stay.
        return Regex("\t|\r|\n").replace(content) { "" }
    }

    fun stripRowFlags(): HtmlGetter {
        mHtml = removeAllRowFlag(mHtml)
        return this
    }

    fun removeAllTag(html: String): String {
        // The lazy match strips each tag, so "<b>hi</b>" becomes "hi"; a tag broken over lines
        // survives.
        return html.replace("<.*?>".toRegex(), "")
    }

    fun removeHtmlTags(): HtmlGetter {
        return removeAll("<.*?>")
    }

    fun replaceText(f: String, t: String): HtmlGetter {
        mHtml = mHtml.replace(f, t)
        return this
    }

    fun removeScript(): HtmlGetter {
        // Matches only attribute-free script blocks that sit on a single line.
        mHtml = Regex("<script>.*?</script>").replace(mHtml) { "" }
        return this
    }

    fun removeSuperLink(): HtmlGetter {
        mHtml = Regex("<a .*?>").replace(mHtml) { "" }
        return this
    }

    // Keeps the first occurrence of each image (reduced to its src) and paragraph/line-break tags; drops everything else.
    internal fun getNeedHtml(
        allImage: HashSet<String>,
        tag: String,
        tagsToKeep: List<String>
    ): String {
        // A kept tag that is not a new image returns "", even if it is also a p or br tag.
        if (tag.containsAnyIgnoreCase(tagsToKeep)) {
            logger.log { tag }
            val src = substringBetween(tag, start = "src=\"", end = "\"", withExtra = false) ?: ""
            if (tag.startsWith("<img") && !allImage.contains(src)) {
                allImage.add(src)
                return "<img src=\"$src\">"
            }
        } else if (tag.containsAnyIgnoreCase(wrapTags("p", "br"))) {
            return tag
        }
        return ""
    }

    private fun String.containsAnyIgnoreCase(tags: List<String>): Boolean {
        return tags.any { contains(it, true) }
    }

    private fun wrapTags(vararg tags: String): List<String> {
        return tags.toList().flatMap { listOf("<$it>", "</$it>") }
    }

    fun replaceImageSrcWith(propName: String): HtmlGetter {
        var oldTag = ""
        var newTag = ""
        // With propName data-src, <img class="x" data-src="a.jpg"> becomes the prefix plus
        // src="a.jpg" >; the attribute needs a space before it.
        mHtml = Regex("<img .*? $propName=(\".*?\").*?>").replace(mHtml) {
            oldTag = it.groupValues[0]
            newTag = "$imgTagPrefix src=${it.groupValues[1]} >"
            newTag
        }
        logger.log { "replace $oldTag to $newTag" }
        return this
    }

    fun replaceImageToSimplify(): HtmlGetter {
        var oldTag = ""
        var newTag = ""
        // Group 1 is the first quoted value starting with http, quotes included, whichever
        // attribute holds it.
        mHtml = Regex("<img .*?(\"http.*?\").*?>").replace(mHtml) {
            oldTag = it.groupValues[0]
            newTag = "$imgTagPrefix src=${it.groupValues[1]} >"
            newTag
        }
        logger.log { "replace $oldTag to $newTag" }
        return this
    }

    fun substringBetween(
        content: String?,
        start: String,
        end: String,
        withExtra: Boolean
    ): String? {
        if (content == null) {
            return null
        }
        val startIndex = content.indexOf(start)
        // For src="a.png" with start src=" and end ", the result is a.png, or src="a.png" with
        // withExtra; a missing start or end gives null.
        val endIndex = content.indexOf(end, startIndex + start.length)
        return if (startIndex >= 0 && endIndex >= 0 && startIndex <= endIndex) {
            if (withExtra) {
                content.substring(startIndex, endIndex + end.length)
            } else {
                content.substring(startIndex + start.length, endIndex)
            }
        } else null
    }

    fun keepBetween(start: String, end: String, withExtra: Boolean = false): HtmlGetter {
        // If the markers are not found, the document becomes empty.
        mHtml = substringBetween(mHtml, start, end, withExtra) ?: ""
        return this
    }
}
