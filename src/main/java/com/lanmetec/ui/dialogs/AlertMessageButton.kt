/*
 * Draws a full-width button labelled btnString whose scale follows scaleAnimate. A tap runs onOk
 * and then sets state to false through AlertMessageOkClick.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale

import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.scaleAnimate

internal class AlertMessageButton(
    private val btnString: String,
    private val onOk: () -> Unit,
    private val state: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier
            .fillMaxWidth()
            .scale(scaleAnimate())

        // Keyed on onOk and state, so the handler survives recomposition until either one changes.
        val onClick = remember(onOk, state) { AlertMessageOkClick(onOk, state) }
        appButton(
            text = btnString,
            modifier = modifier,
            onClick = onClick
        )
    }
}
