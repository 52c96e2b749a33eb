/*
 * Decides whether an HTML fragment is kept. filterTag returns it unchanged only when it contains
 * none of the given tags and does contain a p or br tag; otherwise it returns an empty string. For
 * example, "<p>hi</p>" checked against ["<script>"] comes back unchanged.
 */
package com.fennotix.domain.util.spider

import kotlin.jvm.internal.Ref

class ContentFormat {
    companion object {
        /**
         * Case-insensitive substring test, so "<P>" matches "<p>"; an empty list gives false.
         */
        private fun containsTag(html: String, tags: ArrayList<String>): Boolean {
            return tags.any { html.contains(it, true) }
        }

        /**
         * Each name yields an opening and a closing form, so ("p", "br") gives <p>, </p>, <br>,
         * </br>.
         */
        private fun buildTags(vararg tag: String): ArrayList<String> {
            return ArrayList<String>().apply {
                tag.forEach {
                    this.add("<$it>")
                    this.add("</$it>")
                }
            }
        }

        internal fun filterTag(
            format: ContentFormat,
            allImages: Ref.ObjectRef<HashSet<String>>,
            html: String,
            tags: ArrayList<String>
        ): String {
            var s = html
            if (containsTag(s, tags)) {
                return ""
            }
            if (containsTag(s, buildTags("p", "br"))) {

            } else {
                return ""
            }
            return s
        }
    }
}
