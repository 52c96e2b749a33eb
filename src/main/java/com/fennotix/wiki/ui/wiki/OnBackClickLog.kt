/*
 * OnBackClickAction hands this to the logger on every back press.
 */
package com.fennotix.wiki.ui.wiki

/**
 * Supplies the back-press log text; it captures nothing, so one shared instance serves every call.
 */
object OnBackClickLog : () -> String {
    override operator fun invoke(): String = "onBackClick 1"
}
