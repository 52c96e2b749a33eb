/*
 * Draws the fixed "推荐视频" heading as a list item through titleInList inside a lazy list scope.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fennotix.wiki.ui.wiki.titleInList

@Composable
fun LazyItemScope.RecommendedVideosTitle() {
    titleInList("推荐视频")
}
