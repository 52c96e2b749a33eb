/*
 * Renders a group of goods JSON objects as one lazy-list cell, laid out as a grid of two columns
 * and six rows. Each grid cell shows the goods at its own index.
 */
package com.lanmetec.ui.shop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fennotix.domain.util.minScreenSize
import com.lanmetec.ui.componets.grid

import java.util.ArrayList

import org.json.JSONObject

class ShopGroupRow(private val group: ArrayList<JSONObject>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        grid(columnCount = 2, rowCount = 6) { index ->
            val list = group
            // For an index past the group's end, getOrNull returns null, so that cell stays empty
            // instead of throwing.
            val item = list.getOrNull(index)
            if (item != null) {
                ShopGoodsListItem(minScreenDp = minScreenSize / 2, json = item)
            }
        }
    }
}
