/*
 * Builds default shop settings as JSON and exposes each setting as a string from the config store,
 * passing the serialized defaults as fallbacks. The lazy properties assemble those defaults once,
 * on first access, using buildGoodsSearch and buildAdItem. The getters query the store on every
 * access, so their results can change between calls. buildShopSearch fills a keyword into the
 * search template, and createParam builds per-type storage keys.
 */
package com.lanmetec.ui.shop

import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.getLogger
import org.json.JSONArray
import org.json.JSONObject

object ShopUtil {
  private val CONFIGURE_SHOP_BASE: JSONObject by lazy {
    JSONObject().apply {
      put("client_id", "")
      put("client_secret", "")
      put("pid", "")
    }
  }
  /**
   * Default for shopRequired: an array of key/valid pairs, here a single entry whose valid value
   * is a URL scheme.
   */
  private val CONFIGURE_SHOP_REQUIRED: JSONArray by lazy {
    JSONArray().apply {
      fun createJson(key: String, valid: String): JSONObject {
        return JSONObject().apply {
          put("valid", valid)
          put("key", key)
        }
      }
      put(createJson("schema_url", "pinduoduo://com.xunmeng.pinduoduo"))
    }
  }

  val CONFIGURE_SHOP_KEYWORDS: JSONArray by lazy {
    JSONArray().apply {
      put("德凯")
      put("特利迦")
      put("欧布")
      put("捷德")
      put("奥特曼 升华器")
      put("奥特曼 卡片")
      put("奥特曼 手办")
      put("遥控 玩具")
      put("遥控 玩具")
    }
  }

  private val CONFIGURE_SHOP_AD: JSONArray by lazy {
    JSONArray().apply {
      put(buildGoodsSearch("卡游 荣耀版", 2, false))
      put(buildGoodsSearch("奥特曼 变身器", 6))
      getLogger().log { "CONFIGURE_SHOP_AD $this" }
    }
  }

  private val CONFIGURE_SHOP_PAGE: JSONArray by lazy {
    JSONArray().apply {
      put(buildAdItem("热销", "奥特曼", 6))
      put(buildAdItem("玩具", "奥特曼  玩具", 6))
      put(buildAdItem("卡片", "奥特曼 卡游", 6, true))
      getLogger().log { "CONFIGURE_SHOP_PAGE $this" }
    }
  }

  /**
   * This search template's keyword field holds the placeholder that buildShopSearch replaces.
   */
  private val CONFIGURE_SHOP_SEARCH: JSONObject by lazy {
    buildGoodsSearch("关键字", 2, false).apply {
      getLogger().log { "CONFIGURE_SHOP_SEARCH $this" }
    }
  }

  // Falls back to the items bundled in res/sp.mp3 when nothing is configured remotely
  val shopAD: String
    get() {
      return AdConfigure.instance.configStore.getString("shop_ad_items",
        AssetUtil().setPath("res/sp.mp3").readAssets(null)
      )
    }

  val shopKeyWords: String
    get() {
      val json = AdConfigure.instance.configStore.getString("shop_keywords", CONFIGURE_SHOP_KEYWORDS.toString())
      getLogger().log { "shop_keywords $json" }
      return json
    }

  val shopRequired: String
    get() {
      // The default is serialized and logged before the lookup, so it is logged on every access,
      // even when the store holds a value.
      val base = CONFIGURE_SHOP_REQUIRED.toString().apply { getLogger().log { "shop_required base $this" } }
      val json = AdConfigure.instance.configStore.getString("pdd_required", base)
      getLogger().log { "shop_required $json" }
      return json
    }

  val shopPage: String
    get() {
      return AdConfigure.instance.configStore.getString("shop_page", CONFIGURE_SHOP_PAGE.toString())
    }

  fun buildGoodsSearch(keyword: String, sortType: Int, isBrand: Boolean = false): JSONObject {
    return JSONObject().apply {
      put("type", "pdd.ddk.goods.search")
      put("keyword", keyword)
      // Numeric and boolean options are stored as strings, so sortType 6 becomes "6" and isBrand
      // false becomes "false".
      put("sort_type", sortType.toString())
      put("is_brand_goods", if (isBrand) "true" else "false")
    }
  }

  fun buildAdItem(title: String, keyword: String, sortType: Int, isBrand: Boolean = false): JSONObject {
    return JSONObject().apply {
      put("title", title)
      put("ad", buildGoodsSearch(keyword, sortType, isBrand))
    }
  }

  // The configured search template carries a placeholder that is swapped for the real keyword
  fun buildShopSearch(keyword: String): String {
    // replace works on the serialized text, so every occurrence of the placeholder is swapped and
    // the keyword is inserted exactly as given.
    return AdConfigure.instance.configStore.getString("shop_search", CONFIGURE_SHOP_SEARCH.toString()).replace("关键字", keyword)
  }

  fun createParam(type: String, paramName: String): ShopParam {
    // The key joins type and paramName with an underscore, so type "a" with paramName "b" reads
    // key "a_b".
    return ShopParam("${type}_$paramName")
  }
}
