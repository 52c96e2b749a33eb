/*
 * Builds the shop listings on MediaListScreen, each fed by a ShopSpider whose source URL is set
 * just before it is passed in. ShopPageList lists results for a search key built by
 * ShopUtil.buildShopSearch. ShopPageScreen parses ShopUtil.shopPage as a JSON array of tab
 * objects, shows their titles in a tab row between back and search buttons, and lists the selected
 * tab's "ad" URL. Both render each item by parsing JSON from its title into a ShopGoodsListItem.
 */
package com.fennotix.wiki.ui.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.minSideDp
import com.fennotix.wiki.ui.media.MediaListScreen
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.ui.dialogs.BackButton
import com.lanmetec.ui.dialogs.searchButton
import com.lanmetec.ui.shop.ShopGoodsListItem
import com.lanmetec.ui.shop.ShopSpider
import com.lanmetec.ui.shop.ShopUtil
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import org.json.JSONArray
import org.json.JSONObject

@Composable
fun ShopPageList(key: String) {
    // Not remembered, so each recomposition builds a fresh spider pointed at the current key.
    val spider = ShopSpider()
    spider.setSourceUrl(ShopUtil.buildShopSearch(key))
    MediaListScreen(Modifier, spider, { item->
        val json = parseNestedJSONObject(item.title)
        ShopGoodsListItem(minSideDp(0.5f), json)
    }, 2, -1)
}

@Composable
fun ShopPageScreen() {
    // Not remembered, so the tabs are re-read from ShopUtil.shopPage on every recomposition.
    val arr = ArrayList<JSONObject>()
    val jsonObj = ShopUtil.shopPage
    // Bad input is swallowed: a shopPage that is not a JSON array leaves arr empty, and a
    // non-object entry stops the loop, keeping only the tabs added before it.
    runCatching {
        JSONArray(jsonObj).forEachJSONItem { subObj->
            arr.add(subObj as JSONObject)
        }
    }

    // Remembered, so the chosen tab survives recompositions while arr is rebuilt. If shopPage
    // later holds fewer tabs, say index 2 with two tabs, getOrNull below yields null and the
    // source becomes empty.
    val selectedTabIndex = remember { mutableStateOf(0) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier.background(themeColors(AppTheme).primary),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            BackButton()
            // A TabRow cannot lay out without tabs, so with none there is no tab row.
            if (arr.isNotEmpty()) TabRow(
                selectedTabIndex = selectedTabIndex.value,
                modifier = Modifier.weight(1f),
                tabs = {
                    arr.forEachIndexed { index, jsonObject ->
                        Tab(
                            selected = selectedTabIndex.value == index,
                            onClick = { selectedTabIndex.value = index },
                            modifier = Modifier.padding(12.dp)
                        ) {
                            Text(jsonObject.getStringOrEmpty("title"))
                        }
                    }
                }
            )
            searchButton{
                it.trim()
            }
        }
        val spider = ShopSpider()
        // Each tab's "ad" string is the list source. Switching tabs recomposes this and points a
        // new spider at that URL. With no tabs the source is empty.
        spider.setSourceUrl(arr.getOrNull(selectedTabIndex.value)?.getStringOrEmpty("ad") ?: "")
        // Same item rendering and arguments as ShopPageList, so a change to one usually belongs in
        // both.
        MediaListScreen(Modifier, spider, { item->
            val json = parseNestedJSONObject(item.title)
            ShopGoodsListItem(minSideDp(0.5f), json)
        }, 2, -1)
    }

}
