/*
 * Supplies, as a function, the log message for a redraw of the feedback screen's AndroidView.
 */
package com.fennotix.wiki.ui.wiki

object AndroidViewRedrawLog : () -> String {
    override operator fun invoke(): String = "FeedbackScreen AndroidView redraw"
}
