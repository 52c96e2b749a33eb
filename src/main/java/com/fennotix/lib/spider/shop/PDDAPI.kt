/*
 * Builds query parameters for a promotion gateway, signs them with the configured secret and
 * fetches the response, caching good bodies in local storage. A caller fills a map with a build
 * method, then requestSigned runs sign, buildUrl and httpGet in that order. clientId, signSecret
 * and pid are shared object state set by configure and read when maps are built or signed, so
 * configure must run first or empty strings are sent.
 */
package com.fennotix.lib.spider.shop

import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.GzipBase64Codec
import com.fennotix.domain.util.Md5Hasher
import com.fennotix.domain.util.getStorage
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.http.common.getLogger
import com.lanmetec.component.IntentTools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.HashMap

// 拼多多推广 API 的参数构造与签名请求
object PDDAPI {

    private val searchType = "pdd.ddk.goods.search"
    private val recommendType = "pdd.ddk.goods.recommend.get"

    private var signSecret = ""
    private var clientId = ""
    private var pid = ""

    /**
     * Appends each entry URL-encoded in the HashMap's iteration order, which is unspecified; the
     * signature does not depend on that order because sign sorts the keys itself.
     */
    fun HashMap<String, String>.buildUrl(): String {
        var spe = "?"
        var url = "https://gw-api.pinduoduo.com/api/router"
        for ((key, value) in this) {
            url += spe + key + "=" + GzipBase64Codec.urlEncode(value)
            spe = "&"
        }
        return url
    }

    fun buildPromotionParams(
        goodsSign: String,
        search_id: String,
        custom_parameters: String = ""
    ): HashMap<String, String> {
        val coll = hashMapOf<String, String>()
        coll["search_id"] = search_id
        coll["goods_sign"] = goodsSign
        return coll
    }

    fun buildKeywordSearchParams(keyword: String): HashMap<String, String> {
        val coll = hashMapOf<String, String>()
        coll["pid"] = pid
        coll["type"] = searchType
        coll["keyword"] = keyword
        return coll
    }

    /**
     * Returns the stored body when a cache entry exists for this request, otherwise loads the URL
     * and stores the body unless it is blank or contains error_response.
     */
    suspend fun httpGet(url: String): String {
        var keyUrl = ""
        val list = url.replace("?", "&").split("&")
        for (seg in list) {
            if (seg.startsWith("sign=") || seg.startsWith("timestamp=")) continue
            keyUrl += seg //独立请求地址
        }
        log("key url = $keyUrl")
        log("target url = ${GzipBase64Codec.urlDecode(url)}")
        // 缓存键：去掉 sign 和 timestamp 后的请求串再加上 AdConfigure 的取值
        val key = Md5Hasher(keyUrl + AdConfigure.simpleDate).shortHash
        val data = getStorage().getString(key, "")
        log("key=$key cache = $data")
        if (data.isNotBlank()) {
            log("httpGet from cache")
            return data
        }

        val source = HtmlGetter().load(url).source
        log("request=$url")
        log("response=${source}")
        // A failed body is still returned to the caller but not cached, so the next call goes to
        // the network again.
        if (source.contains("error_response") || source.isBlank()) {
            loge("httpGet fail error_response")
        } else {
            log("httpGet succeed save to sp")
            getStorage().putString(key, source)
        }
        return source
    }

    suspend fun httpGetWithParams(coll: HashMap<String, String>, url: String): String {
        var url = url
        var spe = "?"
        for ((key, value) in coll) {
            url += spe + key + "=" + GzipBase64Codec.urlEncode(value)
            spe = "&"
        }
        return httpGet(url)
    }

    /**
     * sign changes coll in place, adding data_type, client_id, timestamp and sign before the URL
     * is built.
     */
    suspend fun requestSigned(coll: HashMap<String, String>): String {
        return httpGet(coll.sign().buildUrl())
    }

    /**
     * A blank argument keeps the previous value, so one field can be set without clearing the
     * others.
     */
    fun configure(c: String, s: String, p: String) {
        if (c.isNotBlank()) clientId = c
        if (s.isNotBlank()) signSecret = s
        if (p.isNotBlank()) pid = p
    }

    fun HashMap<String, String>.sign(): HashMap<String, String> {
        this["data_type"] = "JSON"
        this["client_id"] = clientId
        this["timestamp"] = (System.currentTimeMillis() / 1000).toString() //seconds
        //1 collect all param
        var plainText = ""
        //2 [a,b,c,d] sort by
        val keys = this.keys
        //natural string order
        val sortedList = keys.sortedBy { it }
        getLogger().info { "plainText keys = $sortedList" }
        //3 param + value
        for (key in sortedList) {
            // With secret S and entries a=1, b=2, this loop gives "a1b2" and the hashed text is
            // "Sa1b2S".
            plainText += key + this[key]
        }
        //4 sign = signSecret + plainText + signSecret
        plainText = signSecret + plainText + signSecret
        //5 md5(sign) && toUpperCase
        val sign = Md5Hasher(plainText).fullHash.uppercase()
        this["sign"] = sign

        getLogger().info { "plainText ${this["sign"]}  =  ${plainText.removeSurrounding(signSecret)}" }
        return this
    }

    /**
     * Overwrites any value under pidKey with the configured pid and returns the same map for
     * chaining.
     */
    fun HashMap<String, String>.putPid(pidKey: String = "pid"): HashMap<String, String> {
        this[pidKey] = pid
        return this
    }

    fun isPddInstalled(): Boolean = IntentTools.canOpenPinduoduo()

    fun describeInstalledApps(): String {
        return "微信安装:${IntentTools.canOpenWeixin()} 拼多多安装:${IntentTools.canOpenPinduoduo()}"
    }

    private fun log(msg: String) = getLogger().info { "PDDAPI ${msg}" }
    private fun loge(msg: String) = getLogger().error { "PDDAPI ${msg}" }

    /**
     * Launches a sample keyword search on GlobalScope without waiting for it; the result is only
     * logged.
     */
    fun test() {
        GlobalScope.launch {
            val searchParams = buildKeywordSearchParams("奥特曼")
            val result = requestSigned(searchParams)
            getLogger().info { "plainText${result}" }
        }
    }
}
