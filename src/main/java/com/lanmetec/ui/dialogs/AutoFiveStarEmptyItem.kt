/*
 * Holds a callback taking an Int and a String that ignores both and does nothing.
 */
package com.lanmetec.ui.dialogs

private val AutoFiveStarEmptyItem = { _: Int, _: String -> }
