package com.lanmetec.ui.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.minSideDp
import com.fennotix.lib.spider.shop.PDDAPI
import com.lanmetec.ui.componets.LoadingHint
import com.lanmetec.ui.componets.AppTextTiny
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors

/**
 * Keeps composable lambdas in an object, so each one is built once and every call site shares the
 * same instance.
 */
internal object ComposableSingletons {
    object ShopEditGoodsListLambdas {
        /** BoxScope content: dimmed full-size overlay with a centered loading indicator. */
        val boxContentLambda: @Composable BoxScope.() -> Unit = { Box(
            modifier = Modifier
                .fillMaxSize()
                .background(appColors(AppTheme).background.copy(alpha = 0.3f)),
            contentAlignment = Alignment.TopStart
        ) {
            // The child's align(Center) overrides the box's TopStart alignment, so the hint stays
            // centered over the 30% alpha overlay, which covers the whole parent.
            LoadingHint(
                modifier = Modifier
                    .size(minSideDp(0.5f).dp)
                    .align(Alignment.Center)
            )
        }
        }

        /** LazyItemScope item content: full-width text from PDDAPI on a translucent black background. */
        val itemContentLambda: @Composable LazyItemScope.() -> Unit = { AppTextTiny(msg = PDDAPI.describeInstalledApps(),
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black.copy(0.5f))
                .padding(6.dp),
        ) }
    }
}
