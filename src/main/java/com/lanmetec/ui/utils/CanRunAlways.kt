/*
 * Int predicate that ignores its argument and answers true for every input.
 */
package com.lanmetec.ui.utils

internal object CanRunAlways : (Int) -> Boolean {
    override fun invoke(number: Int): Boolean {
        return true
    }
}
