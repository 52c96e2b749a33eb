package com.fennotix.wiki.ui.media

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.lanmetec.ui.componets.ad.native

// Full-size box with the carousel's native ad centered in it
internal val mediaCarouselAdContent: @Composable () -> Unit = {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The ad is tagged with the screen name, as the list screen's banner is.
        native("MediaCarouselScreen")
    }
}
