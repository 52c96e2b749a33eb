/*
 * Draws one lazy-list row split into three cells, handing each cell's index to
 * RowSplitImageContent, which shows that entry of the group.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.lanmetec.ui.componets.RowSplit

class GridItemContent(private val group: ArrayList<String>) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        RowSplit(3) { index ->
            RowSplitImageContent(group)(this, index)
        }
    }
}
