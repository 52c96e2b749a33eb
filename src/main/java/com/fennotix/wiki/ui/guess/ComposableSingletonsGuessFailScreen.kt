/*
 * Holds one shared lazy-list item lambda that renders the native block keyed "WikiGuess".
 */
package com.fennotix.wiki.ui.guess

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lanmetec.ui.componets.ad.native

object ComposableSingletonsGuessFailScreen {
    val guessFailItem: @Composable LazyItemScope.() -> Unit = {
        native("WikiGuess")
    }
}
