/*
 * Shared HTTP plumbing for the spiders: one cached OkHttp client backs every Retrofit builder, and
 * getHtml fetches a page and decodes its bytes with a charset named by the caller. Failures inside
 * readStringBody are logged and become an empty string rather than an exception.
 */
package com.fennotix.lib.spider.http.common

import android.app.Application
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit

internal val application: Application by KoinTools.injectApplication()
/**
 * Charset names passed through to Charset.forName in readStringBody; GBK serves pages that are not
 * UTF-8.
 */
internal val utf8Charset = "UTF-8"
internal val gbkCharset = "GBK"
internal val logger by KoinTools.injectLog("retrofit")

@JvmName("httpLogger")
fun getLogger(): ILog = logger

/**
 * Every call gets the one client, built on first use, with a 100 MiB (104857600 bytes) disk cache
 * in cacheDir/httpCache.
 */
internal fun createHttpClient(): OkHttpClient = httpClient

private val httpClient: OkHttpClient by lazy {
    OkHttpClient
        .Builder()
        .cache(Cache(File(application.applicationContext.cacheDir, "httpCache"), 100 * 1024 * 1024L))
        .build()
}

/**
 * For host/x/p.html the base is host/x/, since Retrofit requires a trailing slash; an unparsable
 * url throws.
 */
internal suspend fun getHtml(
    url: String,
    charset: String,
) = createRetrofitBuilder()
    // 取最后一个"/"及之前的部分作为baseUrl
    .baseUrl(url.substring(0, url.lastIndexOf("/") + 1))
    .build()
    .create(HttpService::class.java)
    .fetch(url.toHttpUrl())
    .readStringBody(charset)

/**
 * Runs the blocking execute on the IO dispatcher; a null body gives an empty string, and the html
 * var carries the result out of the lambda.
 */
internal suspend fun Call<ResponseBody>.readStringBody(charset: String): String {
    var html = ""
    logger.log { "request start ${request().url}" }
    kotlin.runCatching {
        withContext(Dispatchers.IO) {
            html = execute().body()?.bytes()?.let {
                String(it, Charset.forName(charset))
            } ?: ""
        }
    }.onSuccess {
        logger.log { "request success ${request().url}" }
    }.onFailure {
        logger.log { "request false ${request().url} ${it.message}" }
    }
    return html
}

/**
 * Each call makes a new builder, but all share the single client, so its disk cache is reused.
 */
internal fun createRetrofitBuilder(): Retrofit.Builder {
    return Retrofit.Builder().client(createHttpClient())
}
