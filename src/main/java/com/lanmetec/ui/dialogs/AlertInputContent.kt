/*
 * Draws the body of an input dialog: a gradient column holding a text field, a wrapping row of
 * keyword chips, a done button and a banner. The field reads and writes the shared inputValue
 * state through AlertInputTextChange, so each keystroke recomposes this content. A chip tap and
 * the done button both hand a string to onDone and then set mutableState to false. The chip passes
 * its keyword as it stands, while the button passes the typed text trimmed.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes

/**
 * Implements the composable function type, so an instance can be passed wherever a composable
 * lambda is expected and run through invoke.
 */
internal class AlertInputContent(
    private val inputValue: MutableState<String>,
    private val keywords: List<String>,
    private val onDone: (String) -> Unit,
    private val mutableState: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
                    )
                )
                .padding(6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

            }

            // Reading inputValue during composition subscribes this content to the state, so each
            // text change redraws the field with the new value.
            val value = inputValue.value
            val colors =
                TextFieldDefaults.textFieldColors(textColor = AppTheme.colors.onBackground)
            val borderWidth = 1.dp
            val onSurface = AppTheme.colors.onSurface
            val shape = AppTheme.shapes.large
            // Clip comes first so the border and background are both drawn inside the large
            // rounded shape. The border uses onSurface at half alpha and the fill uses background
            // at 0.9 alpha.
            val inputModifier = Modifier
                .clip(shape)
                .border(borderWidth, onSurface.copy(0.5f), shape)
                .fillMaxWidth()
                .background(AppTheme.colors.background.copy(0.9f))
                .wrapContentHeight()
            TextField(
                value = value,
                onValueChange = AlertInputTextChange(inputValue),
                modifier = inputModifier,
                label = { alertInputLabel() },
                colors = colors
            )
            Spacer(6)

            FlowRow(
                modifier = Modifier.padding(3.dp),
                mainAxisSize = SizeMode.Expand,
                mainAxisAlignment = MainAxisAlignment.Start,
                mainAxisSpacing = 3.dp,
                crossAxisSpacing = 3.dp,
            ) {
                // Each keyword becomes one chip, and FlowRow wraps the chips onto new lines with 3
                // dp gaps across and down. Tapping a chip reports that keyword rather than the
                // typed text.
                AlertInputKeywords(keywords, onDone, mutableState).invoke()
            }
            Spacer(6)
            appButton(
                "完成",
                onClick = AlertInputDone(onDone, inputValue, mutableState),
            )

            Spacer(6)
            banner(place = "alert_input")
        }
    }
}

@Composable
private fun alertInputLabel() = Text("请输入")
