/*
 * Holds a shared text state and renders it as a themed subtitle inside a lazy list item; the text
 * updates whenever that state changes.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class EnergyCountText(
    private val recoverText: MutableState<String>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            text = recoverText.value,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.subtitle2
        )
    }
}
