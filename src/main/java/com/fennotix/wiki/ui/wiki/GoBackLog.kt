/*
 * Supplies, as a function, the log message for the feedback screen's go-back action.
 */
package com.fennotix.wiki.ui.wiki

object GoBackLog : () -> String {
    override operator fun invoke(): String = "FeedbackScreen goBack"
}
