package com.lanmetec.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

    /**
     * Wraps [content] with a small hint badge in the top end corner. Clicking stores [value] under [key];
     * once the stored value matches, the hint is hidden unless [alwaysShowHint] is set.
     */
    @Composable
    fun BoxHintWrap(
        key: String,
        value: String,
        jumpWhenNeverClicked: Boolean = false,
        alwaysShowHint: Boolean = false,
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        val clickedHint = preferences.getString(key) == value
        // Equivalent to !clickedHint || alwaysShowHint, so a stored match hides the badge only
        // when alwaysShowHint is false.
        val isHintVisible = !(clickedHint && !alwaysShowHint)
        val jumpAnimate = scaleAnimate(from = 0f, to = 1f)
        Box(
            modifier
                .graphicsLayer {
                    if (jumpWhenNeverClicked && !clickedHint) {
                        // The translation is in pixels, so an animated value of 1 shifts the
                        // content 30 px down.
                        translationY = jumpAnimate * 30
                    }
                }
                .clickable {
                    onClick().also {
                        // The value is stored only after onClick returns, so an exception thrown
                        // from onClick leaves the hint unclicked.
                        preferences.putString(key, value)
                    }
                }
                .wrapContentSize(),
            contentAlignment = Alignment.TopEnd
        ) {
            // The content is emitted first so the badge draws on top of it.
            content()
            // An empty value never shows a badge.
            if (value.isNotEmpty() && isHintVisible) {
                // A clicked hint is only visible with alwaysShowHint and is drawn in onBackground
                // instead of primary.
                val backgroundColor =
                    if (clickedHint) AppTheme.colors.onBackground else AppTheme.colors.primary
                Text(value,
                    Modifier
                        .background(backgroundColor, AppTheme.shapes.large)
                        .padding(start = 3.dp, end = 3.dp),
                    color = AppTheme.colors.onPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.overline
                )
            }
        }
    }
