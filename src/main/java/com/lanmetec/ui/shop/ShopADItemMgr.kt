package com.lanmetec.ui.shop

import com.fennotix.domain.util.AdConfigure
import com.lanmetec.component.forEachJSONItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * AD item manager that keeps the ad items parsed from the shop configuration
 * and hands them out in rotation.
 */
object ShopADItemMgr {
    private var rotationIndex = 0  // next ad index (wraps via mod on demand)

    fun getAllAD(): ArrayList<JSONObject> {
        // An empty cache, including one left empty by a blank or malformed configuration, is
        // reloaded on every call.
        if (cachedAllAD.isEmpty()) {
            val json = ShopUtil.shopAD
            val result = ArrayList<JSONObject>()
            // Malformed configuration leaves the cache empty.
            runCatching {
                JSONArray(json).forEachJSONItem { item -> result.add(item as JSONObject) }
            }
            cachedAllAD.addAll(result)
        }
        // Returns the cache list itself, not a copy.
        return cachedAllAD
    }
    private val cachedAllAD = ArrayList<JSONObject>()

    /**
     * Returns the next ad to display, or null when AD is disabled or [allAD] is empty.
     */
    fun nextAD(allAD: ArrayList<JSONObject> = getAllAD()): JSONObject? {
        if (!AdConfigure.isAdEnabled()) return null
        if (allAD.isEmpty()) return null
        // Wraps around the list: with 3 ads, index 4 gives the ad at position 1.
        val ad = (allAD[rotationIndex % allAD.size])
        rotationIndex++
        return ad
    }
}
