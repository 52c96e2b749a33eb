/*
 * Message producer returning the same fixed redraw notice string on every call.
 */
package com.lanmetec.ui.utils

internal object RedrawMessage : () -> String {
    override fun invoke(): String {
        return "ContentRequiredMultiplePermissions redraw"
    }
}
