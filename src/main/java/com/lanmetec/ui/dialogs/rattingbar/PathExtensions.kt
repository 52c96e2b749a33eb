/*
 * Appends a closed star polygon centred in the given size, going round the centre from the top and
 * alternating inner and outer vertices.
 */
package com.lanmetec.ui.dialogs.rattingbar

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import kotlin.math.cos
import kotlin.math.sin

/**
 * 一个星星
 */
internal fun Path.addStar(
    size: Size,
    spikes: Int = 5,
    outerRadiusFraction: Float = 0.5f,
    innerRadiusFraction: Float = 0.2f
): Path {
    val outerRadius = size.minDimension * outerRadiusFraction
    val innerRadius = size.minDimension * innerRadiusFraction
    val centerX = size.width / 2
    val centerY = size.height / 2

    val angleStep = Math.PI * 2 / spikes

    // On a square with the default outer fraction, the top tip sits exactly at y 0, which is where
    // the loop's last outer vertex also lands.
    moveTo(centerX, 0f)

    // Angles grow counterclockwise from straight up, and y is subtracted because screen y grows
    // downward; five spikes give a 72° step, so the inner vertices fall at 126°, 198° and so on.
    var angle = Math.PI / 2
    for (i in 1..spikes) {
        angle += angleStep / 2
        lineTo(
            x = (centerX + cos(angle) * innerRadius).toFloat(),
            y = (centerY - sin(angle) * innerRadius).toFloat()
        )
        angle += angleStep / 2
        lineTo(
            x = (centerX + cos(angle) * outerRadius).toFloat(),
            y = (centerY - sin(angle) * outerRadius).toFloat()
        )
    }

    close()
    return this
}
