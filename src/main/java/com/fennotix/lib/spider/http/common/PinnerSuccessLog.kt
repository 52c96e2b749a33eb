/*
 * Logs response success and body; invoking it reads the body through readBody, which a body allows
 * only once.
 */
package com.fennotix.lib.spider.http.common

import okhttp3.Response

internal class PinnerSuccessLog(private val response: Response) : () -> String {
    override fun invoke(): String {
        return "backendSSL ${response.isSuccessful} ${with(HttpUtil) { response.readBody() }}"
    }
}
