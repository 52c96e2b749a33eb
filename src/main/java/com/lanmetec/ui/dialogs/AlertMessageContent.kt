/*
 * Builds the body of an alert dialog inside a Box: a card centred in its parent with a vertical
 * gradient from the theme's primary to background colour. The card holds the message, then an
 * image only when an icon name is given, then a single button. AlertMessageButton's result is
 * invoked inside wrapContent, and onOk and the state are passed to it unchanged.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

/**
 * Centred alert card: message, optional image, then one button. state passes straight to
 * AlertMessageButton; dirty is not read.
 */
@Composable
internal fun BoxScope.AlertMessageContent(msg: String,
                                          dirty: Int,
                                          icon: String?,
                                          btnString: String,
                                          onOk: () -> Unit,
                                          state: MutableState<Boolean>) {
    // The align call works only because this is a BoxScope extension, so callers must place it
    // inside a Box; shadow comes before background, so the gradient is drawn inside the large
    // shadowed shape.
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .shadow(3.dp, AppTheme.shapes.large)
            .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))
            .align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 60% alpha strip lets the gradient show through behind the message, while copy(alpha
        // = 1f) draws the text colour fully opaque.
        Text(msg, modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.copy(alpha = 0.6f))
            .padding(12.dp),
            color = AppTheme.colors.onBackground.copy(alpha = 1f),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.subtitle1)
        Spacer(24)
        // With a null icon the image and its trailing Spacer(24) are skipped, so one Spacer(24)
        // separates the message from the button.
        icon?.let {
            // The image takes 80% of the card width and is forced square by aspectRatio(1.0f); Fit
            // scales it to fit without cropping.
            ImageApp(
                it,
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .aspectRatio(1.0f),
                contentScale = ContentScale.Fit
            )
            Spacer(24)
        }
        wrapContent {
            AlertMessageButton(btnString, onOk, state).invoke()
        }
        // Keeps the same Spacer(24) margin below the button as between the other rows.
        Spacer(24)
    }
}
