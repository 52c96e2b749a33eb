/*
 * Gives read-only access to a pager state's current page, offset and selection. It also carries
 * the comingPage it was built with, and each getter reads the state live.
 */
package com.lanmetec.ui.carousel

class PagerScope internal constructor(
    private val state: PagerState, val comingPage: Int
) {

    val currentPage: Int
        get() = state.currentPage

    val currentPageOffset: Float
        get() = state.currentPageOffset

    val selectionState: SelectionState
        get() = state.selectionState.value
}
