/*
 * Singleton String predicate that ignores its content and returns true, empty strings included.
 */
package com.lanmetec.ui.componets

object FairStringTrue : (String) -> Boolean {
    override fun invoke(content: String) = true
}
