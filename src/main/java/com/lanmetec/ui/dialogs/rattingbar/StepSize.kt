/*
 * Rounding granularity for stepSized: whole steps or half steps.
 */
package com.lanmetec.ui.dialogs.rattingbar

sealed class StepSize {
    object ONE : StepSize()
    object HALF : StepSize()
}
