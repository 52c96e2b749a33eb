/*
 * Compresses and decompresses data for string transport: encode runs text through GZIP and then
 * Base64, and decode reverses both, returning an empty string on any failure. A separate Deflater
 * path compresses raw bytes without a gzip header. unzipToBytes inflates gzip bytes into one
 * shared, synchronized buffer capped at one million bytes. The URL helpers use UTF-8.
 */
package com.fennotix.domain.util

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.zip.Deflater
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

object GZIPUtil {
    /**
     * 使用gzip进行压缩
     */
    @Throws(IOException::class)
    fun zip(content: String): ByteArray {
        val stream = ByteArrayOutputStream()
        // Closing the buffered writer through use also finishes the GZIP stream and writes its
        // trailer; reading stream before that would give truncated output.
        GZIPOutputStream(stream).writer().buffered().use {
            it.write(content)
        }
        return stream.toByteArray()
    }

    /**
     * 使用Deflater进行压缩
     */
    fun zip(data: ByteArray): ByteArray {
        lateinit var b: ByteArray
        val def = Deflater() //使用默认级别压缩
        def.reset()
        def.setInput(data)
        def.finish()
        val baos = ByteArrayOutputStream(data.size)
        try {
            var count = 0
            b = ByteArray(1024)
            // Each deflate round writes at most 1024 bytes, so the loop repeats until the
            // compressor reports all input consumed and finished.
            while (!def.finished()) {
                count = def.deflate(b)
                baos.write(b, 0, count)
            }
            b = baos.toByteArray()
        } catch (e: Exception) {
            // On failure the input comes back uncompressed, and the result's type doesn't show
            // which case happened.
            b = data
            e.printStackTrace()
        } finally {
            try {
                baos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        def.end()
        return b
    }

    /**
     * Every unzipToBytes call shares this buffer, one call at a time; the result is copied out
     * before returning.
     */
    private val gzipBuffer = ByteArray(1000000)

    /**
     * 試用gzip进行解压缩
     */
    @Synchronized
    fun unzipToBytes(data: ByteArray?): ByteArray {
        var offset = 0
        try {
            val gis = java.util.zip.GZIPInputStream(ByteArrayInputStream(data))
            while (true) {
                // Checked before reading because a zero-length read returns 0, which would loop
                // forever once the buffer is full; output of exactly one million bytes also
                // throws.
                if (offset == gzipBuffer.size) throw RuntimeException("buffer overflow!")
                val count = gis.read(gzipBuffer, offset, gzipBuffer.size - offset) //read from stream
                if (count == -1) break
                offset += count
            }
        } catch (ex: IOException) {
            throw RuntimeException("error unzipping")
        }
        return gzipBuffer.copyOf(offset)
    }

    /**
     * 試用gzip进行解压缩
     */
    @Throws(IOException::class)
    fun unzip(content: ByteArray): String {
        return GZIPInputStream(
            ByteArrayInputStream(
                content
            )
        ).reader().buffered().use {
            it.readText()
        }
    }

    fun encode(content: String, flag: Int = Base64.URL_SAFE): String {
        return try {
            Base64.encodeToString(zip(content), flag)
        } catch (e: Exception) {
            ""
        }
    }

    fun decode(content: String, flag: Int = Base64.URL_SAFE): String {
        return try {
            unzip(Base64.decode(content, flag))
        } catch (e: Exception) {
            ""
        }
    }

    fun urlEncoder(content: String) = URLEncoder.encode(content, Charsets.UTF_8.name())

    fun urlDecoder(content: String) = URLDecoder.decode(content, Charsets.UTF_8.name())
}
