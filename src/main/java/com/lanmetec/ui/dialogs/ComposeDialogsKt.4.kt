package com.lanmetec.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fennotix.domain.util.minSideDp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.blockSpacing
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.dotSpacing
import com.lanmetec.ui.theme.titleRow
import com.lanmetec.ui.theme.titleRowTop
import com.lanmetec.ui.theme.typography


@Composable
fun TitleBlock(
    title: String,
    color: Color = AppTheme.colors.background,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .alpha(AppTheme.alpha.titleRow)
                .padding(top = AppTheme.dp.titleRowTop),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.size(AppTheme.dp.blockSpacing))
            // A 6 dp dot in the same color as the title text.
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterVertically)
                    .background(color = color)
            )
            Spacer(modifier = Modifier.size(AppTheme.dp.dotSpacing))
            Text(text = title, color = color, style = AppTheme.typography.caption)
        }
        // Spaces the title row from the content by the same amount as the left inset.
        Spacer(modifier = Modifier.size(AppTheme.dp.blockSpacing))
        content()
    }
}

@Composable
fun alertContent(
    state: MutableState<Boolean>,
    modifier: Modifier = Modifier
        .fillMaxHeight()
        .width(1f.minSideDp().dp),
    onDismiss: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // Closing the dialog means leaving it out of composition, so when the state is false nothing
    // is emitted and any open dialog disappears on the next recomposition.
    if (!state.value) {
        return
    }

    // Rebuilt only when the state or callback changes. The flag is cleared before the caller is
    // notified, so the dialog is already on its way out even if onDismiss throws.
    val dismiss = remember(state, onDismiss) {
        {
            state.value = false
            onDismiss()
        }
    }
    // Turning off the platform default width lets the modifier's width apply instead of the
    // window's usual width cap.
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            content()
        }
    }
}
