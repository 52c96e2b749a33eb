package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * state is the key getContent matches against; badage is Compose state, so changing its value
 * recomposes its readers.
 */
class NavItem(val state: Int, val label: String, val icon: String, var badage: MutableState<String>, val content: @Composable () -> Unit)
