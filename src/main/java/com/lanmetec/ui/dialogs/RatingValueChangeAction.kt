/*
 * Makes a rating listener that stores each new value into the given state through setRating.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.runtime.MutableState

internal fun RatingValueChangeAction(rating: MutableState<Float>): (Float) -> Unit = { rt ->
    setRating(rating, rt)
}
