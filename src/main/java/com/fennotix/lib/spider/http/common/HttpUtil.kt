/*
 * Holds shared OkHttp clients, a disk cache and response helpers in one singleton that implements
 * HttpModels. All four clients use 10-second read and write timeouts. One is plain, one caches on
 * disk for 12 hours, one pins certificates for a single host, and one, used by headContentInfo,
 * does not retry on connection failure. headContentInfo sends a HEAD request, reads Content-Type
 * and Content-Length, then frees the response with releaseResponse.
 */
package com.fennotix.lib.spider.http.common

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import com.fennotix.domain.util.mApp
import com.lanmetec.component.ILog
import com.lanmetec.component.HttpModels
import com.lanmetec.component.KoinTools
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.util.concurrent.TimeUnit

object HttpUtil : HttpModels {
    private val logger = KoinTools.instance.injectLog("HttpUtil")

    private const val CONTENT_LENGTH = "Content-Length"
    private const val CONTENT_TYPE = "Content-Type"
    private const val CONTENT_DISPOSITION = "Content-Disposition"
    private const val CONTENT_ERROR = "Content-ERROR"

    private val JSON =
        "application/json; charset=utf-8".toMediaTypeOrNull();

    private const val DEFAULT_CHARSET: String = "utf-8"
    private const val GBK_CHARSET: String = "GBK"

    private val defaultClient: OkHttpClient =
        OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

    /**
     * Built lazily, but cachingClient calls getCache while this object initialises, so the bbb
     * cache directory is opened on first use of HttpUtil.
     */
    private val cacheLazy = lazy {
        val cacheDirectory = File(mApp.cacheDir, "bbb")
        val cacheSize: Long = 50 * 1024 * 1024 //设置缓存文件大小为50M
        Cache(cacheDirectory, cacheSize)
    }

    fun getCache() = cacheLazy.value

    fun getLogger(): ILog {
        return logger.value
    }

    private val cachingClient: OkHttpClient =
        OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor { chain: Interceptor.Chain ->
                val originalResponse = chain.proceed(chain.request())
                val cacheControl = CacheControl.Builder()
                    .maxAge(12, TimeUnit.HOURS)
                    .build()
                originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", cacheControl.toString())
                    .build()
            }
            .cache(getCache())
            .build()

    /**
     * Only connections to the listed host are checked, and a certificate chain passes if it
     * matches any one of the three pins.
     */
    private val pinnedClient =
        OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .certificatePinner(
                CertificatePinner.Builder()
                    .add(
                        "api2.backend.example",
                        "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys="
                    )
                    .add(
                        "api2.backend.example",
                        "sha256/CPy/CT/9m62iZ9ljOLEpKgFMJ4z27aqr6xjpF3ODn6A="
                    )
                    .add(
                        "api2.backend.example",
                        "sha256/jQJTbIh0grw0/1TkHSumWb+Fs0Ggogr621gT3PvPKG0="
                    )
                    .build()
            )
            .retryOnConnectionFailure(true)
            .build()

    private val headClient =
        OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .build()

    /**
     * Returns (Content-Type, Content-Length). For example, headers image/png and 2048 give
     * (image/png, 2048). A missing length or any failure leaves the length at 0, and a failure
     * before the type is read also leaves the type empty.
     */
    fun headContentInfo(
        url: String,
        headers: HashMap<String, String>
    ): Pair<String, Long> {
        var contentLength = 0L
        var type = ""
        getLogger().d {
            "httpContentLength start $url"
        }
        try {
            val r = Request.Builder()
            r.url(url)
            headers.forEach {
                r.addHeader(it.key, it.value)
            }
            val request = r.head().build()

            val response = headClient.newCall(request).execute()
            val lengthHeader = response.header(CONTENT_LENGTH) ?: "0"
            type = response.header(CONTENT_TYPE) ?: ""
            // A non-numeric value throws here and is caught below, so the type is kept but the
            // length stays 0.
            contentLength = lengthHeader.toLong()

            response.releaseResponse()
        } catch (e: Exception) {

        }
        return Pair(type, contentLength)
    }

    /**
     * Closes the response, then its body and each stream taken from it; the releaseAll log fires
     * only when there is a body.
     */
    fun Response.releaseResponse() {
        this.close()
        this.body?.let {
            getLogger().d {
                "releaseAll"
            }
            it.close()
            it.source().close()
            it.charStream().close()
            it.byteStream().close()
        }
    }

    /**
     * Reads the whole body into memory as a string; a null body gives an empty string.
     */
    fun Response.readBody(): String {
        val body = this.body?.string()
        this.body?.close()
        return body ?: ""
    }
}
