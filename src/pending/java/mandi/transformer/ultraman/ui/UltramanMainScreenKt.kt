/*
 * Holds composable lambdas that other screens can pass in as content slots. Two of them take a
 * RoleInfo receiver and draw that role's thumb, name and info images. Others cover a shop entry,
 * an empty slot and the parts of a top app bar. topBar puts titleContent and topBarActions into a
 * TopAppBar. topBarActions hands guessYouLikeLabel to personalizedRecommendationsButton, and
 * tapping that label runs ultramanMainClickLambda.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.statusBarsPadding
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.personalizedRecommendationsButton
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography

object UltramanMainScreenKt {

    /**
     * Draws the receiver's thumb as a 120 x 120 dp square, because aspectRatio(1f) sets the height
     * equal to the width. It uses 12 for round and a background of the secondary color at 20%
     * alpha.
     */
    val thumbContent : @Composable RoleInfo.(Dp) -> Unit = @Composable { imgH ->
        ImageApp(
            thumb,
            modifier = Modifier
                .width(120.dp)
                .aspectRatio(1f),
            round = 12,
            bg = AppTheme.colors.secondary.copy(alpha = 0.2f),
        )
    }

    /**
     * Wraps shopEnter() so it can be passed wherever a composable lambda with no arguments is
     * expected.
     */
    val shopEnterContent : @Composable () -> Unit = @Composable {
        shopEnter()
    }

    /**
     * Shows the receiver's name, with 24 dp of padding above and below, then its info image, then
     * a Spacer(260) after both.
     */
    val nameAndInfoContent : @Composable RoleInfo.(Dp) -> Unit = @Composable { imgH ->
        Text(
            modifier = Modifier.padding(vertical = 24.dp),
            text = name,
            style = AppTheme.typography.h6
        )

        // With matchHeightConstraintsFirst false, the height follows the 200.dp width, giving a
        // 200 x 200 dp square.
        ImageApp(
            info,
            modifier = Modifier
                .width(200.dp)
                .aspectRatio(1f, false),
            round = 12,
            bg = AppTheme.colors.secondary.copy(alpha = 0.2f),
        )

        Spacer(260)
    }

    val emptyContent : @Composable () -> Unit = @Composable {
    }

    val titleContent : @Composable () -> Unit = @Composable {
        // The title and the recommendation label both use onPrimary at 80% alpha, so they match in
        // the bar.
        Text(
            text = "inTitle".inTitle(),
            style = AppTheme.typography.h6,
            color = AppTheme.colors.onPrimary.copy(.8f)
        )
    }

    /**
     * This is a plain lambda, not a composable one, so it can be called from inside the clickable
     * callback.
     */
    val ultramanMainClickLambda: () -> Unit = {
        ultramanQuality()
    }

    /**
     * The label is drawn only once hasInitFinished is true. Until then the button shows no
     * content.
     */
    val guessYouLikeLabel : @Composable (Boolean) -> Unit = @Composable { hasInitFinished ->
        if (hasInitFinished)
            Text(
                modifier = Modifier.clickable { ultramanMainClickLambda() },
                text = "猜你喜欢",
                color = AppTheme.colors.onPrimary.copy(.8f),
                style = AppTheme.typography.button
            )
    }

    val topBarActions : @Composable RowScope.() -> Unit = @Composable {
        // The Boolean handed to guessYouLikeLabel is supplied by
        // personalizedRecommendationsButton.
        personalizedRecommendationsButton(
            color = AppTheme.colors.onPrimary,
            content = guessYouLikeLabel
        )
    }

    val topBar: @Composable () -> Unit = @Composable {
        // statusBarsPadding adds top padding equal to the status bar's height, so the bar is laid
        // out below the status bar.
        TopAppBar(
            title = titleContent,
            modifier = Modifier.statusBarsPadding(),
            actions = topBarActions,
        )
    }
}
