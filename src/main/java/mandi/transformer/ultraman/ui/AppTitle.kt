/*
 * Shows the app name, read from the string resources, as themed text.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.qq.e.R
import com.lanmetec.component.ImageUtils
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors

@Composable
fun AppTitle() {
    // The onBackground colour at 80% alpha softens the title against the background.
    Text(
        text = ImageUtils.getStringRes(R.string.app_name),
        color = themeColors(AppTheme).onBackground.copy(alpha = .8f)
    )
}
