/*
 * Exposes one row-scoped composable that draws a centered caption in the AppTheme onSurface color
 * and subtitle1 style.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.themeTypography

internal object UltramanChooseItemLambda {
    /**
     * Needs a RowScope receiver, so it fits only Row-based content slots; the bare Modifier leaves
     * sizing to the text.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = "视频",
            modifier = Modifier,
            color = themeColors(AppTheme).onSurface,
            textAlign = TextAlign.Center,
            style = themeTypography(AppTheme).subtitle1
        )
    }
}
