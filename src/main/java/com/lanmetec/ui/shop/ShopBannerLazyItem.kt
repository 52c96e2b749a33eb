/*
 * Renders one goods banner JSON as a lazy-list cell by wrapping ShopGoodsBannerItem in a box
 * aligned to the top start.
 */
package com.lanmetec.ui.shop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.minSideDp

import org.json.JSONObject

class ShopBannerLazyItem(private val json: JSONObject) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The width is minSideDp(0.8f) converted to dp, and the 2 dp end padding leaves a gap
        // before the next cell.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .width(minSideDp(0.8f).dp)
                .padding(end = 2.dp)
        ) {
            ShopGoodsBannerItem(json)
        }
    }

}
