/*
 * Turns URL-safe Base64 text that holds gzip data back into a string, and wraps UTF-8 URL encoding
 * and decoding.
 */
package com.fennotix.domain.util

import android.util.Base64
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.zip.GZIPInputStream

object GzipBase64Codec {

    private val buffer = ByteArray(1_000_000)

    /**
     * Any Base64 or gzip error gives an empty string instead of throwing.
     */
    fun decodeBase64(content: String, flag: Int = Base64.URL_SAFE): String {
        return try {
            decompress(Base64.decode(content, flag))
        } catch (e: Exception) {
            ""
        }
    }

    fun decompress(content: ByteArray): String {
        // The decompressed bytes are read as UTF-8 text, and use closes the reader afterwards.
        return GZIPInputStream(content.inputStream()).bufferedReader().use { reader ->
            reader.readText()
        }
    }

    fun urlDecode(content: String): String = URLDecoder.decode(content, Charsets.UTF_8.name())
    fun urlEncode(content: String): String = URLEncoder.encode(content, Charsets.UTF_8.name())
}
