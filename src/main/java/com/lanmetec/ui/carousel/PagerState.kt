/*
 * Holds a carousel's page range, current page and an animated offset bounded to -1..1, all
 * readable as Compose state. Drags go through snapToOffset, which clamps the offset at the range
 * ends; fling or selectPage then rounds the offset to a whole page, subtracts it from the current
 * page and resets the offset to zero.
 */
package com.lanmetec.ui.carousel

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import com.fennotix.domain.util.getLogger
import kotlin.math.roundToInt

class PagerState(
    currentPage: Int = 0,
    minPage: Int = 0,
    maxPage: Int = 0
) {
    private val _minPage = mutableStateOf(minPage)
    private val _maxPage = mutableStateOf(maxPage, structuralEqualityPolicy())
    /**
     * Clamped at construction, e.g. page 5 with range 0..3 starts at 3.
     */
    private val _currentPage = mutableStateOf(currentPage.coerceIn(minPage, maxPage))
    val selectionState = mutableStateOf(SelectionState.Selected)
    private var pageOffset = Animatable(0f).apply { updateBounds(-1f, 1f) }

    suspend fun fling(velocity: Float) {
        if (velocity < 0) {
            // A negative fling on the last page jumps to the first page before settling.
            if (currentPage == maxPage) {
                currentPage = minPage
            }
        } else if (velocity > 0) {
            if (currentPage == minPage) {
                // Flinging back on the first page settles back on it.
                pageOffset.animateTo(0f)
            }
        }
        // Rounding lands on -1, 0 or 1, which selectPage turns into a one-page step.
        pageOffset.animateTo(currentPageOffset.roundToInt().toFloat())
        selectPage()
    }

    fun setSelectionState(selectionState: SelectionState) {
        this.selectionState.value = selectionState
    }

    suspend fun snapToOffset(offset: Float) {
        getLogger().debug {"snapToOffset $offset" }
        // Positive offsets lead to the previous page, so they are blocked on the first page;
        // negative ones are blocked on the last.
        val upperBound = if (currentPage == minPage) 0f else 1f
        val lowerBound = if (currentPage == maxPage) 0f else -1f
        pageOffset.snapTo(offset.coerceIn(lowerBound, upperBound))
    }

    suspend fun selectPage() {
        // An offset of -0.7 rounds to -1, moving forward one page.
        currentPage -= pageOffset.value.roundToInt()
        snapToOffset(0f)
        setSelectionState(SelectionState.Selected)
    }

    suspend fun <T> selectPage(block: PagerState.() -> T): T {
        return try {
            setSelectionState(SelectionState.Undecided)
            block()
        } finally {
            selectPage()
        }
    }

    override fun toString(): String {
        return "PagerState{" +
                "minPage=" + minPage +
                ", maxPage=" + maxPage +
                ", currentPage=" + this.currentPage +
                ", currentPageOffset=" + pageOffset.value +
                '}'
    }

    var currentPage: Int
        get() = _currentPage.value
        set(value) {
            _currentPage.value = value.coerceIn(minPage, maxPage)
        }
    val currentPageOffset: Float
        get() = pageOffset.value
    val maxPage: Int
        get() = _maxPage.value
    val minPage: Int
        get() = _minPage.value
}
