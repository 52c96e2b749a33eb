/*
 * Builds an update log message from the homepage and the JSON data held in a shared reference.
 */
package com.fennotix.wiki.ui.wiki

import kotlin.jvm.internal.Ref

class FeedbackUpdateLog(
    private val homepage: String,
    private val jsonData: Ref.ObjectRef<String>,
    ) : () -> String {
    /**
     * The reference is read when invoked, so the message shows jsonData's value at log time, not
     * at construction.
     */
    override operator fun invoke(): String = "FEEDBACKSCREEN update $homepage ${jsonData.element}"
}
