/*
 * Collects the app's themed Compose building blocks: buttons, text labels, spacers and a row
 * splitter. The button variants end in a Material Button, OutlinedButton, TextButton or a
 * clickable Text styled from AppTheme shapes, colours and typography. The lowercase appButton,
 * String.appButton and textButton forward their arguments to AppButton and AppTextButton, and
 * MiddleButton and SmallButton call BaseButton with different padding and text styles.
 * AppAnimateText and LabelButton get their pulsing from scaleAnimate, and the spacer helpers give
 * fixed, full-width or weighted gaps.
 */
package com.lanmetec.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

private val zeroPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)

/**
 * Calls content directly, adding no layout or animation of its own.
 */
@Composable
fun AnimateWrap(content: @Composable () -> Unit) {
    content()
}

/**
 * The default content reuses modifier and style, so modifier is applied twice, once on the outer
 * Box and again on the inner Text. With the default 6 dp padding, that gives 8 dp outside the
 * coloured background (6 plus the 2 dp step) and 6 dp inside it.
 */
@Composable
fun AppAnimateText(
    title: String,
    modifier: Modifier = Modifier.padding(6.dp),
    animateEnable: Boolean = true,
    style: TextStyle = AppTheme.typography.caption,
    content: @Composable (title: String) -> Unit = {
        Text(
            text = it,
            modifier = modifier,
            color = AppTheme.colors.onPrimary.copy(alpha = 0.8f),
            style = style,
        )
    }
) {
    AnimateWrap {
        // When enabled, alpha is taken from scaleAnimate; when disabled, the text stays fully
        // opaque.
        val alpha = if (animateEnable) {
            scaleAnimate(to = 0.5f, repeatCount = 5)
        } else {
            1f
        }
        // The 2 dp padding comes before background, so it stays transparent around the coloured
        // shape.
        Box(
            modifier
                .alpha(alpha)
                .padding(2.dp)
                .background(AppTheme.colors.primary, AppTheme.shapes.large),
            contentAlignment = Alignment.TopStart,
        ) {
            content.invoke(title)
        }
    }
}

@Composable
fun AppButton(
    msg: String,
    iconSrc: Any? = null,
    enabled: Boolean = true,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(10.dp),
    maxLines: Int = 1,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit
) {
    // The default modifier fills the width with 10 dp padding, and passing any modifier replaces
    // both.
    Button(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        shape = AppTheme.shapes.large,
        contentPadding = contentPadding
    ) {
        // The row is centered in both directions, so the text and the optional icon sit together
        // in the middle of the button.
        Row(verticalAlignment=Alignment.CenterVertically, horizontalArrangement = Arrangement.Center){
            // The text comes first and any icon trails it. maxLines defaults to 1.
            Text(
                text = msg,
                color = AppTheme.colors.onPrimary,
                modifier = Modifier.padding(
                    top = 8.dp,
                    bottom = 8.dp
                ),
                textAlign = TextAlign.Center,
                maxLines = maxLines,
                style = AppTheme.typography.subtitle1
            )
            // The icon is drawn only when iconSrc is non-null, tinted to match the text. Its
            // height is fixed at 32 dp, and Fit sets the width.
            if (iconSrc != null) {
                ImageApp(
                    data = iconSrc,
                    modifier = Modifier.height(height = 32.dp),
                    color = AppTheme.colors.onPrimary,
                    contentScale = ContentScale.Fit,
                )
            }
        }

    }
}

@Composable
fun AppOutLinedButton(msg: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier goes on this Box, not the button, and the full width and 10 dp padding
    // are appended after it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        OutlinedButton(
            onClick = { onClick() },
            shape = AppTheme.shapes.large,
        ) {
            // The Text's fillMaxWidth widens the button to the Box's width, since OutlinedButton
            // has no width modifier of its own; the centered text then sits in the middle.
            Text(
                text = msg,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.h6
            )
        }
    }
}

@Composable
fun AppTextButton(msg: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // onClick and modifier are passed straight through, and the label uses the default Text style.
    TextButton(
        onClick = onClick, modifier = modifier
    ) {
        Text(text = msg)
    }
}

/**
 * The default maxLines is 10 * 10 = 100 lines.
 */
@Composable
fun AppTextTiny(msg: String, color: Color = Color.Unspecified, modifier: Modifier = Modifier, maxLines: Int = 10 * 10) {
    // With Color.Unspecified, Text takes its colour from the caption style or the surrounding
    // content colour.
    Text(
        text = msg,
        modifier = modifier,
        color = color,
        maxLines = maxLines,
        style = AppTheme.typography.caption,
    )
}

/**
 * clip comes first so the background fills the large shape. The padding sits inside that colour,
 * so the defaults give coloured margins of 6 dp horizontally and 2 dp vertically around the text.
 */
@Composable
fun BaseButton(
    text: String,
    paddingValues: PaddingValues = PaddingValues(6.dp, 2.dp),
    color: Color = AppTheme.colors.onPrimary,
    backgroundColor: Color = AppTheme.colors.primary,
    style: TextStyle = AppTheme.typography.caption,
    onClick: () -> Unit = {}
) {
    // clickable comes after padding, so only the inner area reacts to taps, not the padding ring.
    Text(text = text,
        modifier = Modifier
            .clip(AppTheme.shapes.large)
            .background(backgroundColor)
            .padding(paddingValues)
            .clickable(onClick = { onClick() }),
        color = color,
        style = style,
    )
}

@Composable
fun MiddleButton(
    text: String,
    color: Color=AppTheme.colors.onPrimary,
    backgroundColor: Color=AppTheme.colors.primary,
    onClick: () -> Unit
) {
    // Positional arguments give 12 dp horizontal and 6 dp vertical padding with button typography.
    BaseButton(text, PaddingValues(12.dp, 6.dp), color, backgroundColor, AppTheme.typography.button, { onClick() })
}

@Composable
fun SmallButton(text: String, onClick: () -> Unit) {
    // Uses the BaseButton defaults of 6 dp by 2 dp padding and caption style.
    BaseButton(text, onClick = { onClick() })
}

/**
 * This overloads the foundation Spacer by parameter type. The inner call passes a Modifier, so it
 * resolves to the library Spacer and does not call itself.
 */
@Composable
fun Spacer(dpValue: Int) {
    // Gives a square gap, for example 8 gives 8 dp by 8 dp.
    Spacer(modifier = Modifier.size(dpValue.dp))
}

@Composable
fun SpacerFillMaxWidth() {
    // Only the width is filled, so the height stays zero.
    Spacer(modifier = Modifier.fillMaxWidth())
}

@Composable
fun Int.SpacerFix() {
    // The receiver is the size, so 4.SpacerFix() makes a 4 dp square.
    Spacer(Modifier.size(this.dp))
}

@Composable
fun ColumnScope.SpacerWeight(){
    // Takes the remaining space, shared with any other weighted siblings.
    Spacer(modifier = Modifier.weight(1f))
}

/**
 * This is the row counterpart, where the weight takes width rather than height; Kotlin picks
 * between the two overloads by the receiver scope.
 */
@Composable
fun RowScope.SpacerWeight(){
    Spacer(modifier = Modifier.weight(1f))
}

/**
 * Forwards to AppButton with no icon and the default content padding, and enable is mapped to
 * enabled.
 */
@Composable
fun appButton(
    text: String,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .padding(10.dp),
    maxLines: Int = 1,
    enable: Boolean = true,
    onClick: () -> Unit
) = AppButton(text, enabled = enable, modifier = modifier, maxLines = maxLines, onClick = onClick)

/**
 * This default modifier is plain Modifier and overrides appButton's default, so it has no full
 * width and no 10 dp padding unless the caller adds them.
 */
@Composable
fun String.appButton(modifier: Modifier = Modifier, onClick: () -> Unit) = appButton(this, modifier, onClick = onClick)

@Composable
fun textButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) = AppTextButton(text, modifier, onClick)

/** Draws the content where it is called, in the caller's layout, in a recomposition scope of its own. */
@Composable
fun wrapContent(content: @Composable () -> Unit) {
    content()
}

/**
 * A row split into size equal cells; content draws cell index. A padding puts that many dp
 * between the cells, and an aspect ratio gives each cell that width to height.
 */
@Composable
fun RowSplit(size: Int, padding: Int = 0, aspectRatio: Int = 0, content: @Composable BoxScope.(Int) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(padding.dp)) {
        // A size of 0 or less runs no iterations and draws an empty full-width row.
        for (index in 0 until size) {
            // spacedBy puts gaps only between cells, and equal weights share what is left. For
            // example, 300 dp with size 3 and padding 6 leaves 288 dp, so each cell is 96 dp.
            val cell = Modifier.weight(1f)
            // aspectRatio is an Int, so only whole width-to-height ratios are possible; 2 makes a
            // 96 dp cell 48 dp tall, and 0 or less leaves the height to the content.
            Box(if (aspectRatio > 0) cell.aspectRatio(aspectRatio.toFloat()) else cell) { content(index) }
        }
    }
}

/** A text label that acts as a button; a highlighted one pulses to draw the eye. */
@Composable
fun LabelButton(text: String, modifier: Modifier, highlight: Boolean, style: TextStyle) {
    // Scale is applied before background, so the coloured shape grows and shrinks with the text.
    // Its colours and shape come from MaterialTheme rather than AppTheme.
    Text(
        text,
        modifier.scale(if (highlight) scaleAnimate() else 1f)
            .background(MaterialTheme.colors.primary, MaterialTheme.shapes.large),
        color = MaterialTheme.colors.onPrimary,
        style = style
    )
}
