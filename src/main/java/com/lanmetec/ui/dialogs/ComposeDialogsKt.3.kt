package com.lanmetec.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

// Full-screen closeable dialog that draws its content inside a bordered box
// with a close button and an optional ad banner below.
@Composable
fun CloseableDlgFullScreen(
    contentState: MutableState<Boolean>,
    modifier: Modifier = Modifier.background(
        AppTheme.colors.onBackground.copy(0.5f)
    ),
    borderWidth: Dp = 1.dp,
    adPlace: String = "",
    onClose: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // While the state is false nothing is composed, so the back handler and banner exist only
    // while the dialog shows.
    if (!contentState.value) return

    Column(){
        // weight(1f) gives this box all height left after the banner.
        Box(
            modifier
                .weight(1f)
            ,
            contentAlignment = Alignment.TopEnd
        ) {
            // Back only hides the dialog; unlike the close button, it never calls onClose.
            BackHandler {
                contentState.value = false
            }
            Box(
                Modifier
                    .padding(6.dp)
                    .border(
                        borderWidth,
                        color = AppTheme.colors.background.copy(0.8f),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
            // Drawn after the content so it sits on top; its own TopStart alignment overrides the
            // box's TopEnd.
            closeButton(modifier = Modifier
                .clickable {
                    contentState.value = false
                    onClose.invoke()
                }
                .align(Alignment.TopStart))
        }
        // A blank adPlace shows no banner, and the content box fills the column.
        if(adPlace.isNotBlank()) {
            banner(adPlace)
        }
    }
}
