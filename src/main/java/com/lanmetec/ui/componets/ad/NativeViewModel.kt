/*
 * Builds the list of house ads. loadSelfAdList reads a JSON array from the config store, and
 * createAdList turns each element into an AdInfo through parseAdInfo, dropping those that
 * shouldAddAd rejects. The result is kept in the shared adList. toJsonObject maps an AdInfo back
 * into a goods-style JSON object. The application and its package name are resolved lazily through
 * KoinTools on first use.
 */
package com.lanmetec.ui.componets.ad

import android.app.Application
import com.fennotix.domain.util.AdConfigure
import com.lanmetec.component.KoinTools
import com.lanmetec.component.getJSONObjectAtOrEmpty
import com.lanmetec.component.getStringOrEmpty
import org.json.JSONArray
import org.json.JSONObject

object NativeViewModel {

    private var cache: HashMap<String, String> = HashMap()

    private val configLazy = KoinTools.injectRemoteConfigure()

    /**
     * Public ArrayList filled by loadSelfAdList, so it can also be read or changed from outside
     * this object.
     */
    val adList = ArrayList<AdInfo>()
    private val applicationLazy = KoinTools.injectApplication()
    /**
     * This app's own package name, which createAdList compares against each ad's appid.
     */
    private val appidLazy = lazy {
        getApplication().applicationContext.packageName
    }

    /**
     * 解析广告信息
     */
    fun parseAdInfo(json: JSONObject): AdInfo {
        val valid = json.getStringOrEmpty("valid")
        val title = json.getStringOrEmpty("title")
        val cover = json.getStringOrEmpty("cover")
        val appid = json.getStringOrEmpty("appid")
        val url = json.getStringOrEmpty("url")
        val button = json.getStringOrEmpty("button")
        val des = json.getStringOrEmpty("des")
        // optInt yields 0 for a missing or non-numeric weight, and runCatching adds a second
        // fallback to 0.
        val weight = runCatching { json.optInt("weight", 0) }.getOrElse { 0 }
        // Keeps the whole source object as text, including keys not mapped to fields, so
        // toJsonObject can pass it on as ad_json.
        val adJson = json.toString()
        return AdInfo(title, button, cover, url, appid, weight, des, valid, adJson)
    }

    /**
     * 创建广告列表
     */
    fun createAdList(jsonArray: JSONArray): List<AdInfo> {
        adLogger.d { "fetch ad createAdList:$jsonArray" }
        // Parses every index first and then filters, so the result can be shorter than the array;
        // for example, three entries where one carries this app's appid give two ads.
        return List(jsonArray.length()) { index ->
            jsonArray.getJSONObjectAtOrEmpty(index).let { parseAdInfo(it) }
        }.filter {
            val shouldAdd = shouldAddAd(it, getAppid())
            adLogger.d { "shouldAdd ${it.valid} = $shouldAdd" }
            shouldAdd
        }
    }

    /**
     * 加载自定义广告列表
     */
    fun loadSelfAdList(){
        // Loads only while the list is empty; if every entry was filtered out, the next call reads
        // and parses the config again.
        if (adList.isEmpty()) {
            val data = AdConfigure.configStore
                .getString("self_app_ad", defaultSelfAppAd())
            // Malformed config text makes JSONArray throw, and the fallback empty array then adds
            // no ads.
            val jsonArray = runCatching {
                JSONArray(data)
            }.getOrDefault(JSONArray())

            adList.addAll(createAdList(jsonArray))
        }
    }

    /**
     * 判断是否需要添加广告
     */
    fun shouldAddAd(adInfo: AdInfo, appid: String): Boolean {
        // An ad whose appid equals this app's package name is always dropped.
        if (adInfo.appid == appid) return false
        // With a blank appid and a valid value not starting with "http", the ad is kept only if
        // valid is empty or canOpenUrl(valid) is true; a blank appid with an "http" valid skips
        // this branch and is kept.
        if (adInfo.appid.isBlank() && !adInfo.valid.startsWith("http")) {
            val isEmpty = adInfo.valid.isEmpty()
            return isEmpty || canOpenUrl(adInfo.valid)
        }
        return true

    }


    /**
     * 生成广告json
     */
    fun AdInfo.toJsonObject(): JSONObject {
        return JSONObject().also {
            // The url is written twice, under schema_url and url, and the button text becomes the
            // only tag in unified_tags; has_coupon is always false.
            it.put("schema_url", url)
            it.put("goods_name", title)
            it.put("has_coupon", false)
            it.put("unified_tags", JSONArray().also {
                it.put(button)
            })
            it.put("des", des)
            it.put("appid", appid)
            it.put("url", url)
            it.put("goods_image_url", cover)
            it.put("ad_json", adJson)
        }
    }

    /** The house ads shown when the remote config names none: none. */
    private fun defaultSelfAppAd(): String = "[]"

    fun getAppid(): String {
        return appidLazy.value
    }

    fun getApplication(): Application {
        return applicationLazy.value
    }

}
