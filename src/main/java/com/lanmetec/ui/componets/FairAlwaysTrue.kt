/*
 * Singleton predicate that ignores its argument, null included, and returns true.
 */
package com.lanmetec.ui.componets

object FairAlwaysTrue : (Any?) -> Boolean {
    override fun invoke(p1: Any?) = true
}
