/*
 * Composable showing one text button with no click action and no content.
 */
package com.lanmetec.ui

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun Setting() {
    TextButton(onClick = {}) { }
}
