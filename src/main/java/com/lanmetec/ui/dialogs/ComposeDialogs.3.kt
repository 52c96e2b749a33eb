package com.lanmetec.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun RowScope.backButton(onClick: () -> Unit = {}) {
    val tint = themeColors(AppTheme).onPrimary
    val modifier = Modifier
        .align(Alignment.CenterVertically)
        .size(36.dp)
        .padding(6.dp)
    ImageApp(
        "res/ic_back.png",
        modifier = modifier.clickable(onClick = onClick),
        color = Color(tint.value)
    )
}

@ExperimentalMaterialApi
@Composable
fun bottomSheet(sheetContent: @Composable () -> Unit, content: @Composable () -> Unit) {
    val bottomSheetScaffoldState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    val coroutineScope = rememberCoroutineScope()
    // rememberSaveable keeps the content flag across recreation, while the sheet state itself
    // starts Hidden.
    val sheetContentVisible = rememberSaveable { mutableStateOf(false) }
    val shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)

    ModalBottomSheetLayout(
        sheetState = bottomSheetScaffoldState,
        sheetShape = shape,
        sheetContent = {
            BottomSheetContent(sheetContentVisible) {
                sheetContent()
            }
        },
        content = content
    )

    // Every back press goes through toggleBottomSheet, which opens a hidden sheet and closes a
    // visible one.
    BackHandler {
        toggleBottomSheet(coroutineScope, bottomSheetScaffoldState, sheetContentVisible)
    }
}

// Sheet content is only composed while it is marked visible; otherwise an empty text keeps the sheet measurable.
@Composable
private fun BottomSheetContent(sheetContentVisibility: MutableState<Boolean>, content: @Composable () -> Unit) {
    if (sheetContentVisibility.value) content() else Text("")
}

@ExperimentalMaterialApi
private fun toggleBottomSheet(
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    sheetContentVisibility: MutableState<Boolean>
) {
    // Both branches run in one coroutine, so the visibility flag and the sheet animation change in
    // a fixed order.
    scope.launch {
        if (state.isVisible) {
            state.hide()
            // Keep the old content composed a little past hide() so it does not blank out while
            // the sheet is still on screen.
            delay(200)
            sheetContentVisibility.value = false
        } else {
            sheetContentVisibility.value = true
            // Compose the real content first and wait briefly so the sheet measures its full
            // height before show() animates it open.
            delay(100)
            state.show()
        }
    }
}
