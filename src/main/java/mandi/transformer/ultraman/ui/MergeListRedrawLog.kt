/*
 * Supplies a fixed log message for list redraws.
 */
package mandi.transformer.ultraman.ui

private object MergeListRedrawLog : () -> String {
    override fun invoke(): String = "LockedList redraw"
}
