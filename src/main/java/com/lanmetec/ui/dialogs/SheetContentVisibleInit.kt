/*
 * Creates a fresh Compose mutable state starting at false on each call.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.runtime.mutableStateOf

private val SheetContentVisibleInit = { mutableStateOf(false) }
