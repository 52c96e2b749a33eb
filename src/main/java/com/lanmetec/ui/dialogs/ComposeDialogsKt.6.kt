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
import com.lanmetec.ui.theme.themeColors

// Members used here but defined elsewhere in the file:
//   fun closeButton(i: Int, modifier: Modifier)


@Composable
fun closeableDlg(
    contentState: MutableState<Boolean>,
    modifier: Modifier = Modifier
        .background(themeColors(AppTheme.theme).onBackground.copy(alpha = 0.8f))
        .padding(bottom = 12.dp),
    borderWidth: Dp = 1.dp,
    adPlace: String = "",
    onClose: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Nothing, including BackHandler, is composed while the state is false, so setting it false
    // removes the whole dialog.
    if (contentState.value) {
        Column {
            // weight(1f) fills the height the banner leaves free.
            Box(modifier.weight(1f), contentAlignment = Alignment.TopEnd) {
                // Back press only hides the dialog; unlike the close button, it does not call
                // onClose.
                BackHandler {
                    contentState.value = false
                }
                // Border and clip use the same 12dp shape, so the content's corners match the
                // border.
                Box(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 6.dp, end = 6.dp, bottom = 16.dp)
                        .border(
                            width = borderWidth,
                            color = themeColors(AppTheme.theme).background.copy(alpha = 0.8f),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
                // Placed after the content box so it draws on top, at the bottom centre of the
                // weighted box.
                closeButton(
                    modifier = Modifier
                        .clickable { contentState.value = false; onClose() }
                        .align(Alignment.BottomCenter))
            }
            // A blank place name shows no banner.
            if (adPlace.isNotBlank()) {
                banner(adPlace)
            }
        }
    }
}
