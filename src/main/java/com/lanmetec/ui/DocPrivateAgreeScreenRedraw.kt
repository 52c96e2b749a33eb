/*
 * Returns the same constant label for the agreement screen redraw on every call.
 */
package com.lanmetec.ui

internal object DocPrivateAgreeScreenRedraw : () -> String {
    override fun invoke(): String {
        return "DocPrivateAgreeScreen redraw"
    }
}
