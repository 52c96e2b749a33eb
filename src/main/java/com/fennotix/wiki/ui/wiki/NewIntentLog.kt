/*
 * Supplies, as a function, the log message for launching an external intent.
 */
package com.fennotix.wiki.ui.wiki

object NewIntentLog : () -> String {
    override operator fun invoke(): String = "FeedbackScreen onLoadResource new intent"
}
