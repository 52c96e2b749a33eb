/*
 * Declares the Material corner-rounding presets, with radii growing from 2 dp through 4 dp to 8
 * dp.
 */
package com.lanmetec.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(2.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(8.dp)
)
