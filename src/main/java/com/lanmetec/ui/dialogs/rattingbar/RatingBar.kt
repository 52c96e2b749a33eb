/*
 * Draws a row of stars and turns pointer positions into ratings. Taps and drags both go through
 * ratingAt. The x position is clamped to the measured width, turned into a star count by
 * RatingBarUtils.calculateStars, clamped to 0..numStars and snapped by stepSized. Each star stacks
 * an inactive star under an active copy clipped to the fraction the value covers.
 */
package com.lanmetec.ui.dialogs.rattingbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.dialogs.rattingbar.RatingBarUtils.stepSized

/**
 * A row of stars showing value; a tap or a drag sets a new value in steps of stepSize, reported
 * through onValueChange while it moves and onRatingChanged when it is set.
 */
@Composable
fun RatingBar(
    value: Float,
    modifier: Modifier = Modifier,
    numStars: Int = 5,
    size: Dp = 32.dp,
    padding: Dp = 2.dp,
    activeColor: Color = Color(0xFFFFC107),
    inactiveColor: Color = Color(0x33FFC107),
    stepSize: StepSize = StepSize.ONE,
    ratingBarStyle: RatingBarStyle = RatingBarStyle.Normal,
    onValueChange: (Float) -> Unit,
    onRatingChanged: (Float) -> Unit
) {
    // Width in pixels from the last layout. It stays 0 until onSizeChanged runs, so a gesture
    // before that clamps x to 0.
    val width = remember { mutableStateOf(0f) }
    val paddingPx = padding.value.toInt()
    fun ratingAt(x: Float) =
        RatingBarUtils.calculateStars(x.coerceIn(0f, width.value), width.value, numStars, paddingPx)
            .coerceIn(0f, numStars.toFloat()).stepSized(stepSize)
    Row(modifier
        .onSizeChanged { width.value = it.width.toFloat() }
        .pointerInput(Unit) {
            detectTapGestures { offset ->
                val rating = ratingAt(offset.x)
                onValueChange(rating)
                onRatingChanged(rating)
            }
        }
        .pointerInput(Unit) {
            // Starts from the value of the first composition and is reused across drags. onDragEnd
            // reports the last position any drag reached.
            var rating = value
            detectHorizontalDragGestures(onDragEnd = { onRatingChanged(rating) }) { change, _ ->
                rating = ratingAt(change.position.x)
                onValueChange(rating)
            }
        }) {
        for (i in 0 until numStars) {
            // The part of this star that the value covers, e.g. 0.5 for the third star at 2.5.
            val filled = (value - i).coerceIn(0f, 1f)
            Box(Modifier.padding(padding).size(size)) {
                // In the HighLighted style the background star is drawn as a 2 dp outline; the
                // active copy is always filled.
                Star(inactiveColor, ratingBarStyle == RatingBarStyle.HighLighted, Modifier.size(size))
                if (filled > 0f) {
                    Star(activeColor, false, Modifier.size(size).clip(FractionalRectangleShape(0f, filled)))
                }
            }
        }
    }
}

@Composable
private fun Star(color: Color, outlined: Boolean, modifier: Modifier) {
    Canvas(modifier) {
        // The star path is built to the canvas size, so it scales with size.
        val path = Path().addStar(size)
        if (outlined) drawPath(path, color, style = Stroke(width = 2.dp.toPx())) else drawPath(path, color)
    }
}
