/*
 * Keeps filter selection in each FilterInfo's selectTime. A value of 0 means unselected, and a
 * positive value is the moment of picking, which also ranks the selections by age. onSelected
 * toggles one item and trims the list to the newest maxFilterCount selections. The list helpers
 * collect the picked items and build a label, and Role.isFiltered tests a role against them.
 */
package com.fennotix.wiki.data.wiki

/**
 * FilterInfo 扩展
 * 列表选择判断方法
 */
fun FilterInfo.isSelected(): Boolean {
    return this.selectTime > 0
}

// 对某个对象选中
fun FilterInfo.onSelected(all: List<FilterInfo>, maxFilterCount: Int = 1) {
    // A second tap deselects without touching the rest.
    if (this.selectTime > 0) {
        this.selectTime = 0
    } else {
        // A fresh timestamp makes this item the newest, so it sorts first and survives the trim
        // below.
        this.selectTime = System.currentTimeMillis()
        // 按选中时间从新到旧，只保留最近的 maxFilterCount 个
        var remaining = maxFilterCount
        // Newest first, so only the first maxFilterCount stay selected. With max 1, B picked after
        // A keeps B and clears A.
        all.sortedWith { first, second -> compareValues(second.selectTime, first.selectTime) }.forEach {
            // With maxFilterCount 0 or less, every item, this one included, is cleared.
            if (remaining <= 0) {
                it.unSelected()
            }
            // Every item uses up one slot, whether selected or not. Unselected items have
            // selectTime 0 and sort last, so they never push out a selected one.
            remaining--
        }
    }
}

fun FilterInfo.unSelected() {
    this.selectTime = 0
}

fun List<FilterInfo>.selected(): List<FilterInfo> {
    // Keeps list order, not selection order.
    return this.filter { it.isSelected() }
}

fun List<FilterInfo>.display(): String {
    if(this.isEmpty()) return "All"

    var result = "Filter:"
    var separator = ""
    this.forEach {
        // Example: titles A and B give "Filter:A , B". The separator is empty only before the
        // first title.
        result += (separator + it.title)
        separator = " , "
    }
    return result
}

// 变成给出点了什么再判断是否被选中
fun Role.isFiltered(selected:FilterInfo): Boolean {
    // Wraps the single item in a list, so the same rules apply, including the match-all rule for
    // an empty title.
    return this.isFiltered(arrayListOf(selected))
}

fun Role.isFiltered(selected: List<FilterInfo>): Boolean {
    // No selection, or a blank title, lets every role pass.
    if(selected.isEmpty()) return true

    selected.forEach {
        // Only an exactly empty title counts here; a title made of spaces is compared like any
        // other.
        if(it.title.isEmpty()) return true

        // One match is enough. Example: a role whose filter contains "Mage" passes for the
        // selection [Tank, Mage].
        if (this.filter.contains(it.title)) {
            return true
        }
    }
    return false
}
