/*
 * Shows a carousel of roles from a WikiViewModel and remembers which page was last selected.
 * MoviesPager calls display, returns early when both role sets are empty, then builds a PagerState
 * over roleList. Each page wraps its index over the list size to choose a role, records the
 * selected index, offsets pages near the current one, and wires clicks to navigation routes.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.lanmetec.ui.carousel.Pager
import com.lanmetec.ui.carousel.PagerState
import com.lanmetec.ui.navigation.NavHostControllerHolder
import kotlin.math.abs

@Composable
fun MoviesPager(
    viewmodel: WikiViewModel
) {

    viewmodel.display()
    val lastIndex = rememberSaveable { mutableStateOf(0) }

    if (viewmodel.disabledRoles.isEmpty() && viewmodel.enabledRoles.isEmpty()) {
        return
    }

    val models = viewmodel.roleList ?: arrayListOf()

    // remember keeps the first state, so maxPage stays at the list size minus one from the first
    // composition.
    val pagerState = remember {
        PagerState(
            maxPage = models.size - 1,
        )
    }

    // Restores the saved page on each recomposition.
    pagerState.currentPage = lastIndex.value

    Pager(
        modifier = Modifier.height(645.dp),
        state = pagerState,
    ) {

        // With 3 roles, page 4 wraps to models[1].
        val item = models[pageIndex % models.size]
        val selected = pagerState.currentPage == pageIndex % models.size
        if (selected) {
            lastIndex.value = pagerState.currentPage
        }
        // Only the pages next to the current one get the offset
        val paddingStart = if (abs(pagerState.currentPage - pageIndex % models.size) < 2) {
            offset
        } else 0f

        MoviePagerItem(
            movie = item,
            isSelected = selected,
            offset = paddingStart,
            onBianshenClick = {
                NavHostControllerHolder.navigate("wiki_media_list", item.name)
            },
            onHezhaoClick = {
                NavHostControllerHolder.navigate("camera_add", item.icon)
            },
            onDetailClick = {
                NavHostControllerHolder.navigate("wiki_media_list", item.name)
            },
        )
    }
}
