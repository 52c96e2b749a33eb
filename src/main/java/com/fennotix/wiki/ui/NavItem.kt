package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * id is the key getContent matches against; badge is Compose state, so changing its value
 * recomposes its readers.
 */
class NavItem(val id: Int, val label: String, val icon: String, var badge: MutableState<String>, val content: @Composable () -> Unit)
