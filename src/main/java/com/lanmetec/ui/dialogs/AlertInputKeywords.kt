/*
 * Emits one clickable text chip per keyword, in list order, for the caller to place inside a flow
 * layout. Each chip's tap handler is an AlertInputKeywordClick that reports the chip's own text
 * and clears the shared flag. An empty list emits nothing.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

internal class AlertInputKeywords(
    private val keywords: List<String>,
    private val onDone: (String) -> Unit,
    private val mutableState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        keywords.forEach { text ->
            val onClick = remember(onDone, text, mutableState) { AlertInputKeywordClick(onDone, text, mutableState) }
            Text(
                text = text,
                modifier = Modifier
                    .clickable(onClick = onClick)
                    .clip(AppTheme.shapes.large)
                    .background(AppTheme.colors.background.copy(alpha = 0.8f))
                    .padding(6.dp),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.onBackground.copy(alpha = 0.8f),
            )
        }
    }
}
