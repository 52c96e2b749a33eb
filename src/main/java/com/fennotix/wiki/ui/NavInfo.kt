/*
 * Holds one navigation entry: a number, a label, icon text, observable badge text and its
 * composable content.
 */
package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class NavInfo(
    val state: Int,
    val label: String,
    val icon: String,
    var badge: MutableState<String>,
    val content: @Composable () -> Unit
)
