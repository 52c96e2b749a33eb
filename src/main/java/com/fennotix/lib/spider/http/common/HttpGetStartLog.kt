/*
 * Logs a GET's start URL, read from the Ref when invoked.
 */
package com.fennotix.lib.spider.http.common

import kotlin.jvm.internal.Ref

internal class HttpGetStartLog(private val url: Ref.ObjectRef<String>) : () -> String {
    override fun invoke(): String {
        return "get start ${url.element}"
    }
}
