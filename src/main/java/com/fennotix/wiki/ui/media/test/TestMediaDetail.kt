/*
 * Composable that builds a PokeOfficeSpider and a MediaListViewModel around it, then emits an
 * empty Box.
 */
package com.fennotix.wiki.ui.media.test

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.fennotix.wiki.ui.media.MediaListViewModel

@Composable
fun TestMediaDetail() {
    val spiderSource = PokeOfficeSpider()
    val mediaListViewModel = MediaListViewModel(spiderSource)
    Box(modifier = Modifier) {
    }
}
