/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.lanmetec.ui

private object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
