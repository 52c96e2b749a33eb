/*
 * Shows a media list for one keyword, backed by a BilibiliSpider, in one column over a vertical
 * gradient from primary to background.
 */
package com.fennotix.wiki.ui.spiderImpl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.ui.media.MediaListScreen
import com.lanmetec.component.KoinTools

/**
 * Logger injected through Koin with a tag. The top-level spider delegates to it lazily.
 */
private val spiderLazy = KoinTools.injectLog("PokeMediaSpider")

val spider by spiderLazy

@Composable
fun BilibiliMediaListScreen(key: String) {
    spider.log { "bili redraw" }
    // This local shadows the logger, and a new spider is built on every recomposition.
    val spider = BilibiliSpider().apply {
        setKeyword(key)
    }
    MediaListScreen(
        Modifier
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        MaterialTheme.colors.primary,
                        MaterialTheme.colors.background
                    )
                )
            )
            .padding(6.dp)
        , spider, columnCount = 1
    )
}
