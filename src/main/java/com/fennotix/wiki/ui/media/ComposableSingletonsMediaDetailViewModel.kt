/*
 * Supplies an empty-text composable used as the default detail content.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val mediaDetailPlaceholder: @Composable () -> Unit = {
    Text(text = "")
}
