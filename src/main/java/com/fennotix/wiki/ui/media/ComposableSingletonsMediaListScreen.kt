/*
 * Defines reusable composable lambdas for media list cells. The four Media-taking variants all
 * render MediaItem the same way, while the two lazy-item variants show a loading hint or a banner.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennotix.lib.spider.Media
import com.lanmetec.ui.componets.LoadingHint
import com.lanmetec.ui.componets.ad.banner

internal val mediaItemContent: @Composable (Media) -> Unit = { media: Media ->
    MediaItem(media)
}

internal val mediaItemListContent: @Composable (Media) -> Unit = { media: Media ->
    MediaItem(media)
}

/**
 * The loading row spans the full width at a fixed 168dp height.
 */
internal val loadingItemContent: @Composable LazyItemScope.() -> Unit = {
    LoadingHint(Modifier.fillMaxWidth().height(168.dp))
}

/**
 * Its LazyItemScope receiver lets it be passed directly as a lazy item's content.
 */
internal val bannerItemContent: @Composable LazyItemScope.() -> Unit = {
    banner("MediaListScreen")
}

internal val mediaItemGridContent: @Composable (Media) -> Unit = { media: Media ->
    MediaItem(media)
}

internal val mediaItemRowContent: @Composable (Media) -> Unit = { media: Media ->
    MediaItem(media)
}
