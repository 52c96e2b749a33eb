// Stand-in for toolbar-compose (me.onebone.toolbar), which no registry serves here: a small
// working scaffold that lays the toolbar above the body and collapses it as the body scrolls
// (ScrollStrategy.EnterAlways: any scroll back down brings it out again).
package me.onebone.toolbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import kotlin.math.roundToInt

/** How the toolbar answers the body's scrolling. */
enum class ScrollStrategy { EnterAlways }

/** The toolbar's measured height and how much of it is scrolled away, in pixels. */
@Stable
class CollapsingToolbarState {
    /**
     * Unlike the library's state, this one has no expand or collapse calls and no minimum height.
     */
    internal val height = mutableFloatStateOf(0f)
    internal val offset = mutableFloatStateOf(0f)

    /** 1 when fully shown, 0 when collapsed. */
    val progress: Float get() = if (height.floatValue == 0f) 1f else 1f + offset.floatValue / height.floatValue

    /** Moves the toolbar by delta and returns the part of it that was used. */
    internal fun dispatch(delta: Float): Float {
        val old = offset.floatValue
        offset.floatValue = (old + delta).coerceIn(-height.floatValue, 0f)
        return offset.floatValue - old
    }
}

class CollapsingToolbarScaffoldState(val toolbarState: CollapsingToolbarState)

@Composable
fun rememberCollapsingToolbarScaffoldState() = remember { CollapsingToolbarScaffoldState(CollapsingToolbarState()) }

class CollapsingToolbarScope internal constructor(val state: CollapsingToolbarState)

class CollapsingToolbarScaffoldScope internal constructor(private val box: BoxScope) : BoxScope by box

/**
 * scrollStrategy is never read in this stub, and CollapsingToolbarScope offers none of the
 * library's parallax or pin modifiers.
 */
@Composable
fun CollapsingToolbarScaffold(
    modifier: Modifier,
    state: CollapsingToolbarScaffoldState,
    scrollStrategy: ScrollStrategy,
    toolbar: @Composable CollapsingToolbarScope.() -> Unit,
    body: @Composable CollapsingToolbarScaffoldScope.() -> Unit
) {
    val toolbarState = state.toolbarState
    val connection = remember(toolbarState) {
        object : NestedScrollConnection {
            // Scrolling up collapses the toolbar before the body scrolls; scrolling down shows it first.
            override fun onPreScroll(available: Offset, source: NestedScrollSource) =
                Offset(0f, toolbarState.dispatch(available.y))
        }
    }
    Column(modifier.nestedScroll(connection)) {
        Box(Modifier.clipToBounds().layout { measurable, constraints ->
            val placeable = measurable.measure(constraints.copy(minHeight = 0))
            toolbarState.height.floatValue = placeable.height.toFloat()
            val shown = (placeable.height + toolbarState.offset.floatValue).roundToInt().coerceAtLeast(0)
            layout(placeable.width, shown) { placeable.place(0, toolbarState.offset.floatValue.roundToInt()) }
        }) {
            CollapsingToolbarScope(toolbarState).toolbar()
        }
        Box(Modifier.weight(1f)) { CollapsingToolbarScaffoldScope(this).body() }
    }
}
