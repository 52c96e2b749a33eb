/*
 * Rounds ratings to whole or half steps and turns a dragged width into a fractional star count.
 */
package com.lanmetec.ui.dialogs.rattingbar

import kotlin.math.roundToInt

internal object RatingBarUtils {

    /**
     * 利用floor圆整到相似值,便于将星星划分准确
     */

    fun Float.stepSized(stepSize: StepSize): Float = when (stepSize) {
        is StepSize.ONE -> {
            roundToInt().toFloat()
        }

        else -> {
            // Any value below x.5 goes up to x.5, so 2.3 and even 2.0 become 2.5, and only 0 stays
            // 0; anything else is rounded, so 2.7 becomes 3.
            if (this < (toInt() + 0.5)) {
                if (this == 0f) 0f else (toInt() + 0.5).toFloat()
            } else {
                roundToInt().toFloat()
            }
        }
    }

    /**
     * 计算有多少个星星
     */

    fun calculateStars(
        draggedWidth: Float,
        width: Float,
        numStars: Int,
        padding: Int
    ): Float {
        return if (draggedWidth != 0f) {
            // Padding is taken twice per star: width 300, padding 10 and five stars leave 200, so
            // dragging 100 gives 2.5.
            draggedWidth / (width - (2 * padding) * numStars) * numStars
        } else {
            0f
        }
    }
}
