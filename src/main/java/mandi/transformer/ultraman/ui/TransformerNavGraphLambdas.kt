/*
 * Two circle buttons for the main screen's badge column, drawn from the chat and album asset
 * icons. Taps are handled by the BoxHintBottomWrap that wraps each one.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.dialogs.circleButton

/**
 * Uses the same size arguments and 8dp padding as albumIconLambda. Change both together to keep
 * the two buttons matched.
 */
val chatIconLambda: @Composable () -> Unit = {
    circleButton(
        "res/ic_chat.png",
        42,
        12,
        modifier = Modifier.padding(8.dp)
    )
}
val albumIconLambda: @Composable () -> Unit = {
    circleButton(
        "res/ic_album.png",
        42,
        12,
        modifier = Modifier.padding(8.dp)
    )
}
