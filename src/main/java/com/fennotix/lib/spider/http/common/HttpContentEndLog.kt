/*
 * Message supplier for the end of a content fetch; it reads the Ref's map when invoked, not when
 * built, and adds the URL.
 */
package com.fennotix.lib.spider.http.common

import kotlin.jvm.internal.Ref

internal class HttpContentEndLog(
    private val result: Ref.ObjectRef<HashMap<String, String>>,
    private val url: String
) : () -> String {
    override fun invoke(): String {
        return "httpContent end result=${result.element} url=$url "
    }
}
