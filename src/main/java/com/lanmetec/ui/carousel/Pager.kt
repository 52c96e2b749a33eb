/*
 * Implements a swipeable pager and an auto-advancing carousel on top of Compose's Layout.
 * PrepareContent composes only pages within offscreenLimit of state.currentPage and tags each with
 * PageData, so the measure policy can read back its index and place it at (page - (currentPage -
 * currentPageOffset)) page sizes from center. Drags go through calculateNewPosition, which turns
 * pixels into a fractional offset and snaps the state. A drag stop or the optional loopGap timer
 * passes a page-per-second velocity to state.fling. pageSize is shared state that is written while
 * the current page is placed and read by both gesture paths.
 */
package com.lanmetec.ui.carousel

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lens
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Draws a 6 dp dot with a half-transparent circular border; a selected dot is tinted with color
 * and the others with the theme background, both at 50% alpha.
 */
@Composable
fun CarouselDot(
    selected: Boolean,
    color: Color,
    icon: ImageVector
) {
    Icon(
        icon,
        null,
        Modifier.padding(start=1.dp).size(6.dp).border(1.dp,
            color.copy(alpha = 0.5f), CircleShape),
        tint = (if (selected) color else
            themeColors(AppTheme).background).copy(alpha = 0.5f)
    )
}

/**
 * offscreenLimit sets both how many pages compose on each side and how far a single drag may move
 * from the current page; loopGap is the auto-advance period in milliseconds.
 */
@Composable
fun Pager(
    modifier: Modifier = Modifier,
    state: PagerState,
    orientation: Orientation = Orientation.Horizontal,
    /* number of pages to layout offscreen in each direction */
    offscreenLimit: Int = 2,
    loopGap: Long? = null,
    content: @Composable PageMetrics.() -> Unit
) {
    // Holds the current page's width or height, and stays 0 until a layout pass measures that
    // page.
    val pageSize = remember { mutableStateOf(0) }
    // This scope is tied to the composition, so snaps and flings launched from gesture callbacks
    // are cancelled when the Pager leaves it.
    val scope = rememberCoroutineScope()

    loopGap?.let {
        // Keyed on Unit, so the loop starts once and keeps the first loopGap. With a null loopGap
        // there is no auto-advance.
        LaunchedEffect(Unit) {
            delay(loopGap)
            // Marking the selection Undecided before snapping mirrors what onDragStarted does
            // before a user drag.
            state.selectionState.value = SelectionState.Undecided
            // A negative offset moves the next page toward center. The view jumps 70% of the way
            // there, and the fling finishes the move.
            state.snapToOffset(-0.7f)
            while (true) {
                withContext(Dispatchers.Main) {
                    // -5.0 is in the same pages-per-second unit that onDragStopped passes, with
                    // the sign of a swipe toward the next page.
                    state.fling(-5.0f)
                }
                // The wait starts only after the fling call returns, so each period is loopGap
                // plus whatever time fling itself takes.
                delay(loopGap)
                state.selectionState.value = SelectionState.Undecided
                state.snapToOffset(-0.7f)
            }
        }
    }

    // Every drag delta launches its own snap through calculateNewPosition, using the pageSize
    // value current at that moment.
    val dragDraggableState = rememberDraggableState { delta ->
        calculateNewPosition(scope, delta, state, pageSize.value, offscreenLimit)
    }

    val draggableModifier = modifier.draggable(
        state = dragDraggableState,
        orientation = orientation,
        onDragStarted = {
            state.selectionState.value = SelectionState.Undecided
        },
        onDragStopped = { velocity ->
            scope.launch {
                // Divides by pageSize so fling gets pages per second. For example, 1200 px/s on
                // 400 px pages gives 3.
                state.fling(velocity / pageSize.value)
            }
        }
    )

    val measurePolicy = object : MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            // The pager always reports the full max width and height as its own size, whatever its
            // children measure.
            return layout(constraints.maxWidth, constraints.maxHeight) {
                val currentPage = state.currentPage
                val pageOffset = state.currentPageOffset // % of measured page size
                // Min constraints are dropped so a child can be smaller than the pager and be
                // centered.
                val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                // Every child is measured and paired with its page index before any of them is
                // placed.
                measurables
                    .map { measurable ->
                        // Measure each child
                        measurable.measure(childConstraints) to getPageDataIndex(measurable)
                    }
                    .forEach { (placeable, page) ->
                        // Center the child
                        val left = (constraints.maxWidth - placeable.width) / 2
                        // Centering splits the leftover space evenly; for example, a 300 px child
                        // in a 400 px pager gets 50 px on each side.
                        val top = (constraints.maxHeight - placeable.height) / 2
                        if (currentPage == page) {
                            // Only the current page's size is recorded, and both dragging and
                            // flinging scale by it.
                            pageSize.value =
                                if (orientation == Orientation.Horizontal) placeable.width else placeable.height
                        }
                        // The shift is the page's distance from the current position in page
                        // units. For example, page 2 with current page 1, offset 0.25 and width
                        // 400 gives (2 - 0.75) * 400 = 500 px right of center.
                        if (orientation == Orientation.Horizontal) {
                            placeable.placeRelative(
                                left + ((page - (currentPage - pageOffset)) * placeable.width).roundToInt(),
                                top
                            )
                        } else {
                            placeable.placeRelative(
                                left,
                                top + ((page - (currentPage - pageOffset)) * placeable.height).roundToInt()
                            )
                        }
                    }
            }
        }
    }

    // The gesture modifier is on the whole layout, and its children are the pages that
    // PrepareContent emits.
    Layout(
        content = {
            PrepareContent(state, offscreenLimit, content)
        },
        modifier = draggableModifier,
        measurePolicy = measurePolicy
    )
}

@Composable
fun CarouselScreen(
    pagerState: PagerState,
    items: List<@Composable () -> Unit>,
    selectedPage: MutableState<Int>) {
    Box(Modifier.fillMaxSize()) {
        // pageIndex indexes items directly, so the pager state's page range must stay within
        // items.indices. The carousel advances every 5000 ms.
        Pager(modifier = Modifier.fillMaxSize(), state = pagerState, loopGap = 5000) {
            items[pageIndex]()
            // This runs whenever a page composes, so the dots follow the current page.
            selectedPage.value = pagerState.currentPage
        }
        // One dot is drawn per item at the bottom center, and it is marked selected when its index
        // equals selectedPage.
        Row(Modifier.align(Alignment.BottomCenter), Arrangement.Start, Alignment.Top){
            for (i in items.indices)
                CarouselDot(selected = i == selectedPage.value,
                    color = Color.Black.copy(alpha = 0.8f),
                    icon= Icons.Filled.Lens)
        }
    }
}

@Composable
private fun PrepareContent(
    state: PagerState,
    offscreenLimit: Int,
    content: @Composable PageMetrics.() -> Unit
) {
    // Composes only currentPage ± offscreenLimit, clamped to the page range. For example, page 0
    // with limit 2 composes pages 0 to 2.
    val minIndex = (state.currentPage - offscreenLimit).coerceAtLeast(state.minPage)
    val maxIndex = (state.currentPage + offscreenLimit).coerceAtMost(state.maxPage)
    for (i in minIndex..maxIndex) {
        val pageData = PageData(i)
        // key groups each page's composition under its PageData key rather than under its position
        // in the loop.
        key(pageData) {
            Column(
                pageData,
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                // Each page's content runs with a PageMetrics receiver built from the shared state
                // and that page's index.
                content(PageMetrics(state, i))
            }
        }
    }
}

// Moves the pager by the drag delta, clamped to the pages laid out around the current one
private fun calculateNewPosition(
    scope: CoroutineScope,
    delta: Float,
    state: PagerState,
    pageSize: Int,
    offscreenLimit: Int
) {
    // Each delta runs in its own coroutine, so several quick deltas each snap from whatever offset
    // the state holds when they run.
    scope.launch {
        val localPageSize = pageSize.toFloat()
        // The drag is clamped to offscreenLimit pages each way, and to 0 toward the missing side
        // at the first or last page. With pageSize 400 and limit 2, the offset stays within [-800,
        // 800] px.
        val maxBounds =
            if (state.currentPage == state.minPage) 0 else pageSize * offscreenLimit
        val minBounds =
            if (state.currentPage == state.maxPage) 0 else -pageSize * offscreenLimit

        // pageOffset is a fraction of a page, so it is turned into pixels before adding delta and
        // back into a fraction afterwards.
        val offsetInPx = (state.currentPageOffset * localPageSize + delta)
            .coerceIn(minBounds.toFloat(), maxBounds.toFloat())
        // For example, offset 0.1, page size 400 and delta -100 give 40 - 100 = -60 px, which
        // snaps to -0.15.
        state.snapToOffset(offsetInPx / localPageSize)
    }
}

private fun getPageDataIndex(measurable: Measurable): Int {
    // Each child that PrepareContent emits carries PageData as its Column modifier, and this reads
    // the page index back from it. A child without PageData throws here.
    return (measurable.parentData as? PageData)?.page ?: error("no PageData for measurable $measurable")
}
