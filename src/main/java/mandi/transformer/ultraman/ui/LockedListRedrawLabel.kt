/*
 * Returns the constant text "LockedList redraw" on every call.
 */
package mandi.transformer.ultraman.ui

object LockedListRedrawLabel : () -> String {
    override fun invoke(): String = "LockedList redraw"
}
