/*
 * Message supplier formatting one map entry added as a request header, for logging.
 */
package com.fennotix.lib.spider.http.common

internal class CreateBuilderHeaderLog(private val it: Map.Entry<String, String>) :
    () -> String {
    override fun invoke(): String {
        return "createBuilder headers $it"
    }
}
