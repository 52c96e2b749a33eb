/*
 * Shows a settings panel whose controls only write to three MutableState flags owned by the
 * caller, who reacts to them. The two buttons set their flags to true and never set them back, so
 * the caller must reset them to false before a second click can matter. Both the label button and
 * the Switch write personalEnable, and both read it on recomposition, so they always show the same
 * value.
 */
package com.lanmetec.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.textButton

@Composable
fun PrivateSettingsContent(
    showAgree: MutableState<Boolean>,
    showUserProtocol: MutableState<Boolean>,
    personalEnable: MutableState<Boolean>
) {

    // Both gradient stops are the same colour, so the background is one flat fill. Padding comes
    // after background, so the fill also covers the padding.
    Column(
        modifier = Modifier
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colors.onPrimary,
                        MaterialTheme.colors.onPrimary
                    )
                )
            )
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        appButton(
            text = "\u9690\u79c1\u653f\u7b56",
            onClick = {
                showAgree.value = true
            }
        )

        appButton(
            text = "\u7528\u6237\u534f\u8bae",
            onClick = {
                showUserProtocol.value = true
            }
        )

        // Arrangement.End pushes the label and the switch to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            // Reading personalEnable.value here makes the label's suffix change whenever the flag
            // changes.
            textButton(text = "\u4e2a\u6027\u5316\u63a8\u8350(${if (personalEnable.value) "\u5f00" else "\u5173"})") {
                // Tapping the label inverts the flag, which has the same effect as tapping the
                // Switch.
                personalEnable.value = !personalEnable.value
            }
            // The Switch keeps no state of its own. The new value it passes to onCheckedChange is
            // written back, and `checked` then reflects it.
            Switch(
                checked = personalEnable.value,
                onCheckedChange = {
                    personalEnable.value = it
                }
            )
        }

    }
}
