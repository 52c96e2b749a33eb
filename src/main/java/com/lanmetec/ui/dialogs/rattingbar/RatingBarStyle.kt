/*
 * Two fixed style choices for a rating bar: normal or highlighted.
 */
package com.lanmetec.ui.dialogs.rattingbar

sealed class RatingBarStyle {
    object Normal : RatingBarStyle()

    object HighLighted : RatingBarStyle()
}
