/*
 * Turns every match of the regex pn in inHtml into a Media via createMedia, keeping only the first
 * Media for each title in match order.
 */
package com.fennotix.lib.spider

object HtmlParser {

    fun parseMedia(inHtml: String, pn: String, createMedia: (MatchGroupCollection) -> Media): ArrayList<Media> {
        // Titles A, B, A in match order yield a list holding A then B.
        val allTitles = HashSet<String>()
        val loader = { isTry: Boolean ->
            val list = ArrayList<Media>()
            pn.toRegex().findAll(inHtml).forEach { result ->
                val media = createMedia(result.groups)
                // 跳过标题已出现过的条目
                if (allTitles.contains(media.title)) {
                    return@forEach
                }
                allTitles.add(media.title)
                list.add(media)
            }
            list
        }
        var list = loader(true)
        if (list.size == 0) {
            list = loader(false)
        }
        return list
    }
}
