/*
 * Outlines a full-height rectangle covering only the part of the width from startFraction to
 * endFraction, for clipping content to a horizontal portion.
 */
package com.lanmetec.ui.dialogs.rattingbar

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * 长条形
 */

class FractionalRectangleShape(
    private val startFraction: Float,
    private val endFraction: Float
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Left is kept at most width minus 1 and right at least 1, so the band never vanishes at
        // either edge: width 40 with fractions 1 and 0 gives left 39 and right 1.
        return Outline.Rectangle(
            Rect(
                left = size.width.times(startFraction).coerceAtMost(size.width - 1f),
                top = 0f,
                right = size.width.times(endFraction).coerceAtLeast(1f),
                bottom = size.height,
            )
        )
    }
}
