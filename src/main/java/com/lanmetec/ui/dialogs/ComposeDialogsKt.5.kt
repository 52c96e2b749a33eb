package com.lanmetec.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.isFrozen
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

// Dialog helpers: the five-star rating button, a generic circular icon button and a close button.



@Composable
fun btnFiveStar(
    iconSize: Int = 56,
    alwaysShow: Boolean = false,
    iconColor: Color? = AppTheme.colors.onBackground.copy(alpha = 0.8f)
) {
    // Once rated, the button is hidden unless the caller forces it with alwaysShow.
    if (isFiveStared() && !alwaysShow) return
    // The button also shows only while isFrozen() returns true.
    if (!isFrozen()) return
    var fiveStartState = remember { mutableStateOf(false) }
    // The dialog is always composed here; it opens when the column click or the hint callback sets
    // fiveStartState to true.
    fiveStar(fiveStartState, true) { _, _ -> }

    Column(
        Modifier
            .wrapContentHeight()
            .clickable { fiveStartState.value = true },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BoxHintBottomWrap(
            "ic_five_star",
            "评五星", true, { fiveStartState.value = true })
        {
            circleButton(
                "res/ic_five_star.gif",
                iconSize,
                6,
                iconColor = iconColor,
                modifier = Modifier
                    .padding(bottom = 6.dp)
                    .size(iconSize.dp)
            )
        }
    }

}

@Composable
fun circleButton(
    data: Any,
    size: Int = 36,
    contentPadding: Int = 2,
    backgroundColor: Long = AppTheme.colors.background.value.toLong(),
    shadowWidth: Int = 5,
    iconColor: Color? = AppTheme.colors.onBackground.copy(alpha = 0.8f),
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .size(size.dp)
            .shadow(
                shadowWidth.dp,
                CircleShape
            )

            .background(
                color = Color(backgroundColor.toULong()),
                CircleShape
            )
            .padding(contentPadding.dp),
        Alignment.Center
    ) {
        // The icon is smaller than the circle, e.g. 36 - 2 - 4 = 30 dp for the default size, or 56
        // - 6 - 4 = 46 dp in the five-star button.
        ImageApp(
            data, Modifier.size((size - contentPadding - 4).dp).align(Alignment.Center),
            color = iconColor, contentScale = ContentScale.Fit
        )
    }
}

@Composable
fun closeButton(size: Int = 36, modifier: Modifier = Modifier) {
    circleButton(
        "res/ic_close_ad.png", size,
        modifier = modifier
    )
}
