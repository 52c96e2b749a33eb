/*
 * Provides small profile-page composables; Head shows its string as plain Material Text with
 * default styling.
 */
package com.lanmetec.ui

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

@Composable
fun Head(text : String) {
    Text(text = text)
}

/**
 * Shows the profile entry as a Material text button with an empty click handler.
 */
@Composable
fun Profile() {
    TextButton(onClick = {}) { }
}
