package com.lanmetec.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

/**
 * 右上角带关闭按钮的对话框
 */
@Composable
fun closeableDlgTopRight(
    contentState: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onClose:() -> Unit = {},
    content:@Composable () -> Unit
) {
    // While the state is false nothing is composed, so the back handler below is not registered
    // either.
    if (!contentState.value) return
    Box(
        modifier = modifier.background(color = AppTheme.colors.onBackground.copy(alpha = 0.5f)),
        contentAlignment = Alignment.TopEnd
    ) {
        // Back only clears the state; onClose runs only from the close button.
        BackHandler {
            contentState.value = false
        }
        // Padding is start, top and end, so the bottom edge is flush, and only the two top corners
        // are rounded.
        Surface(
            modifier = Modifier.padding(12.dp, 12.dp, 12.dp).fillMaxSize(),
            shape = RoundedCornerShape(6.dp,6.dp),
            content = content
        )
        // Declared after the Surface, so it draws on top of the content.
        Box(modifier = Modifier.padding(2.dp).size(38.dp)
            .clickable{
                contentState.value = false
                onClose()
            }.clip(CircleShape)
            .align(Alignment.TopEnd)
            .background(AppTheme.colors.background.copy(0.8f)),
            contentAlignment = Alignment.Center){
            ImageApp("res/ic_close_ad.png",
                color = AppTheme.colors.onBackground.copy(alpha = 0.6f),
                contentScale = ContentScale.Fit
                )
        }
    }
}

internal val dialogShape by lazy {
    RoundedCornerShape(12.dp)
}
/**
 * One state shared by every caller in the process.
 */
internal val boxHintState by lazy {
    mutableStateOf(false)
}
