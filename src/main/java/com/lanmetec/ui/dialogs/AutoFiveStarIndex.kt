/*
 * Holds an identity function that returns each index it receives unchanged.
 */
package com.lanmetec.ui.dialogs

private val AutoFiveStarIndex = { index: Int -> index }
