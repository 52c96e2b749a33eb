/*
 * Renders one goods JSON as a lazy-list cell. A box aligned to the top start, with width
 * minSideDp(0.45f) in dp, holds a row. In that row a leading spacer comes before
 * ShopGoodsListItem, and both are aligned to the row's top.
 */
package com.lanmetec.ui.shop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.minSideDp
import com.lanmetec.ui.componets.Spacer

import org.json.JSONObject

class ShopNativeItem(private val json: JSONObject) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .width(minSideDp(0.45f).dp)
        ) {
            // 6 dp above and below the row keeps this cell apart from content above and below it.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier.padding(top = 6.dp, bottom = 6.dp)
            ) {
                Spacer(6)
                // The card's requestWidth comes straight from minSideDp(0.5f) as a plain number,
                // with no dp conversion here.
                ShopGoodsListItem(requestWidth = minSideDp(0.5f), goodsJsonItem = json)
            }
        }
    }
}
