/*
 * Defines a composable lambda that calls circleButton with the take-picture image, size 42 and
 * theme colors at 90% alpha.
 */
package ie.calvonor.camera.ui.add_photo

import androidx.compose.runtime.Composable
import com.lanmetec.ui.dialogs.circleButton
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

val takePictureLambda: @Composable () -> Unit = {
    circleButton(
        "res/btn_take_picture.png",
        size = 42,
        backgroundColor = colors(AppTheme).primary.copy(alpha = 0.9f).value.toLong(),
        iconColor = colors(AppTheme).onPrimary.copy(alpha = 0.9f),
    )
}
