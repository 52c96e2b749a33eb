package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.shop.shopNativeRow
import kotlin.random.Random

object UltramanOrbMergeScreenKt {

    val mergeIconItem : @Composable LazyItemScope.() -> Unit = @Composable {
        ImageApp(
            "res/ic_merge.png",
            modifier = Modifier.fillMaxHeight(.2f).aspectRatio(1f),
            bg = Color.White.copy(alpha = 0.8f),
        )
    }

    // Shop row searching for one randomly picked keyword
    val shopItem1 : @Composable LazyItemScope.() -> Unit = @Composable {
        // The pick is not remembered, so each recomposition of this item may search a different
        // keyword.
        shopNativeRow(listOf("奥特曼", "奥特曼 玩具", "奥特曼 卡片").random(Random), 3)
    }

    val bottomSpacerItem : @Composable LazyItemScope.() -> Unit = @Composable {
        Spacer(260)
    }
}
