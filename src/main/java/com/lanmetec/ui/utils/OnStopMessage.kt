/*
 * Message producer that returns the fixed text "onStop" on every call.
 */
package com.lanmetec.ui.utils

internal object OnStopMessage : () -> String {
    override fun invoke(): String {
        return "onStop"
    }
}
