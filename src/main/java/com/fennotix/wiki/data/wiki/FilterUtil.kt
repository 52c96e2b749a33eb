/*
 * Matches roles against selected filters by their titles, and keeps at most a given number of
 * filters selected by clearing the oldest ones first.
 */
package com.fennotix.wiki.data.wiki

fun IRoleInfo.matchesFilter(selected: FilterInfo): Boolean {
    return matchesAnyFilter(listOf(selected))
}

fun IRoleInfo.matchesAnyFilter(selected: List<FilterInfo>): Boolean {
    // An empty selection matches every role.
    if (selected.isEmpty()) return true
    selected.forEach {
        // An entry with an empty title acts as a match-all.
        if (it.title.isEmpty()) {
            return true
        }
        if (filter.contains(it.title)) {
            return true
        }
    }
    return false
}

fun FilterInfo.toggleSelection(all: List<FilterInfo>, maxSelectNum: Int) {
    if (selectTime > 0) {
        clearSelection()
    } else {
        selectTime = System.currentTimeMillis()
        // Newest first; with maxSelectNum 2, A at 100, B at 200 and the new C at 300, the order is
        // C, B, A and A is cleared.
        all.sortedWith { o1: FilterInfo, o2: FilterInfo ->
            compareValues(o2.selectTime, o1.selectTime)
        }.forEachIndexed { i, it ->
            if (i >= maxSelectNum) {
                it.clearSelection()
            }
        }
    }
}

fun List<FilterInfo>.filterSelected(): List<FilterInfo> = filter {
    it.isSelected()
}

fun FilterInfo.clearSelection() {
    selectTime = 0L
}
