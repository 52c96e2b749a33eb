/*
 * Builds shop entries from the ShopUtil.shopRequired JSON array and selects the first entry whose
 * check URL can be handled. jumpToShop then runs that entry's jump. The list is parsed again on
 * every findAvailable call. Only the enabled flag is cached.
 */
package com.lanmetec.ui.shop

import android.app.Activity
import android.widget.Toast
import com.fennotix.domain.util.mApp
import com.lanmetec.component.KoinTools
import com.lanmetec.component.forEachJSONItem
import org.json.JSONArray
import org.json.JSONObject

object ShopRequiredMgr {
    val logger by KoinTools.injectLog("ShopRequiredMgr")
    /**
     * Computed once, on the first isEnabled call, and never refreshed.
     */
    private val enabled by lazy {
        findAvailable() != null
    }

    fun isEnabled() = enabled

    private fun parseShops() = ArrayList<ShopRequired>().apply {
        val shopJson = ShopUtil.shopRequired

        val result = ArrayList<JSONObject>()
        // Parse errors are swallowed. Items read before the error stay in the list, so malformed
        // JSON gives a partial or empty list.
        runCatching {
            JSONArray(shopJson).forEachJSONItem {
                result.add(it as JSONObject)
            }
        }

        result.forEach {
            val required = ShopRequired().apply {
                parseJson(it)
            }

            logger.debug {
                "ShopRequired add ${required.key}"
            }

            // Entries with this key keep their availability check, but their jump shows a toast
            // instead of opening a link.
            if (required.key == "we_app_info") {
                required.jump = { _, jumpJsonInfo ->
                    Toast.makeText(
                        mApp,
                        "不支持微信",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            add(required)
        }
    }

    fun findAvailable(): ShopRequired? = parseShops().find {
        it.isAvailable()
    }

    fun jumpToShop(activity: Activity?, json: JSONObject) {
        findAvailable()?.jump?.invoke(activity, json)
    }
}
