/*
 * Whether the pager has settled on a page or is mid-selection.
 */
package com.lanmetec.ui.carousel

enum class SelectionState {
    Selected, Undecided
}
