/*
 * Pairs a page index with the pager's live current-page offset.
 */
package com.lanmetec.ui.carousel

class PageMetrics internal constructor(
    private val state: PagerState,
    val pageIndex: Int
) {
    val offset: Float
        get()  = state.currentPageOffset
}
