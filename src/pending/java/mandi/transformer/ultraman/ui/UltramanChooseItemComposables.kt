/*
 * Holds two RowScope content lambdas: one draws ChooseItemIcon, and the other lays out the
 * transform button's label and camera icon in a vertically centred row. Callers can pass them
 * where a RowScope content slot is expected, such as a button's content. The text colour, icon
 * tint and typography all come from AppTheme, so both follow the active theme.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.themeTypography

/**
 * Because the lambdas are vals on an object, each is created once and shared by every caller.
 */
internal object UltramanChooseItemComposables {
    /**
     * Defers to ChooseItemIcon so the icon can fill a RowScope slot without a wrapper composable.
     */
    internal val chooseItemIconContent: @Composable RowScope.() -> Unit =
        { ChooseItemIcon() }

    // Button content: the label and the camera icon side by side
    internal val transformButtonContent: @Composable RowScope.() -> Unit =
        { Row(verticalAlignment = Alignment.CenterVertically) { Text(
        modifier = Modifier,
        text = "变身",
        color = themeColors(AppTheme).onSurface,
        textAlign = TextAlign.Center,
        style = themeTypography(AppTheme).subtitle1); ImageApp(
        "res/btn_take_picture.png",
        Modifier.height(32.dp),
        colorFilter =
            themeColors(AppTheme).onBackground,
        contentScale = ContentScale.Fit) } }
}
