/*
 * Splits an iterable into consecutive groups of rowCount elements and passes each group to the
 * action, in the second form with its group index.
 */
package com.fennotix.domain.util

fun <T> Iterable<T>.forEachGroup(rowCount: Int, action: (ArrayList<T>) -> Unit) {
    // One extra group covers a partial tail: 7 items in rows of 3 give 3 groups, and for 6 items
    // the empty third group is skipped.
    val tTotal = count() / rowCount + 1
    repeat(tTotal) { tRowIndex ->
        var tItem = arrayListOf<T>()
        for (index in (tRowIndex * rowCount) until (tRowIndex * rowCount + rowCount)) {
            if (index < count()) {
                tItem.add(elementAt(index))
            }
        }
        if (tItem.isNotEmpty()) action(tItem)
    }
}

fun <T> Iterable<T>.forEachGroup(rowCount: Int, action: (ArrayList<T>, index: Int) -> Unit) {
    val tTotal = count() / rowCount + 1
    repeat(tTotal) { tRowIndex ->
        var tItem = arrayListOf<T>()
        for (index in (tRowIndex * rowCount) until (tRowIndex * rowCount + rowCount)) {
            if (index < count()) {
                tItem.add(elementAt(index))
            }
        }
        if (tItem.isNotEmpty()) action(tItem, tRowIndex)
    }
}
