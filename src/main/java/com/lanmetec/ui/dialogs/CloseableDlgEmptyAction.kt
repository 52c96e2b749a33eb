/*
 * Holds a no-argument lambda that does nothing, for places that need a () -> Unit.
 */
package com.lanmetec.ui.dialogs

private val CloseableDlgEmptyAction = { }
