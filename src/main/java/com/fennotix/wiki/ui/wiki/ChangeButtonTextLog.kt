/*
 * Supplies, as a function, the log message for changing the button text.
 */
package com.fennotix.wiki.ui.wiki

object ChangeButtonTextLog : () -> String {
    override operator fun invoke(): String = "change button text"
}
