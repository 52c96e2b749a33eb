/*
 * Supplies, as a function, the log message for a feedback screen redraw.
 */
package com.fennotix.wiki.ui.wiki

object FeedbackRedrawLog : () -> String {
    override operator fun invoke(): String = "FeedbackScreen redraw"
}
