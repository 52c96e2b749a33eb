/*
 * Logs the URL and byte count of a post body; the size prints null if the array is null.
 */
package com.fennotix.lib.spider.http.common

internal class PostByteArrayStartLog(
    private val url: String,
    private val byteArray: ByteArray?
) : () -> String {
    override fun invoke(): String {
        return "backend post start no pin $url ${byteArray?.size}"
    }
}
