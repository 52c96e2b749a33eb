/*
 * Holds two shared lazy-list item lambdas. One renders the "LockedListContent" native block over a
 * 70%-opaque black background, and the other shows a fiveStar dialog.
 */
package com.fennotix.wiki.ui.guess

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.dialogs.fiveStar

object ComposableSingletonsGuessQuestionListScreen {
    val lockedListItem: @Composable LazyItemScope.() -> Unit = {
        native(
            "LockedListContent",
            modifier = Modifier.background(Color.Black.copy(alpha = 0.7f)),
        )
    }
    /**
     * The dialog flag starts false and is remembered for each item. The result callback ignores
     * both of its arguments.
     */
    val dialogItem: @Composable LazyItemScope.() -> Unit = {
        val showDialog = remember { mutableStateOf(false) }
        fiveStar(showDialog, true) { _, _ -> }
    }
}
