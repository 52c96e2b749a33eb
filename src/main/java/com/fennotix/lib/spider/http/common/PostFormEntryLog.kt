/*
 * Message supplier logging one entry added to a POST form.
 */
package com.fennotix.lib.spider.http.common

internal class PostFormEntryLog(private val it: Map.Entry<String, String>) : () -> String {
    override fun invoke(): String {
        return "post form add $it"
    }
}
