/*
 * Supplies a fixed log message as a lazily evaluated string producer.
 */
package com.fennotix.wiki.ui.wiki

object FeedbackScreenDestroyWebViewLog : () -> String {
    override fun invoke(): String {
        return "FeedbackScreen destroyWebView"
    }
}
