package com.lanmetec.ui.dialogs

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lanmetec.ui.dialogs.settingsStore
import com.fennotix.compose.ui.R
import com.lanmetec.component.ImageUtils
import com.lanmetec.ui.componets.AppButton
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.toDp
import com.lanmetec.ui.theme.typography

// Shows the content in a box while the state is true; a back press hides it and calls onDismiss.
@Composable
fun ModalDialogBox(
    state: MutableState<Boolean>,
    modifier: Modifier = Modifier.fillMaxSize(),
    onDismiss: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // Returning before BackHandler means no back callback is registered while hidden, so back
    // presses reach the next handler.
    if (!state.value) return
    BackHandler {
        // Clearing the state removes the box and its BackHandler on the next recomposition.
        state.value = false
        onDismiss()
    }
    Box(modifier) {
        content()
    }
}

// Bottom sheet with a title, the given sheet content and a button that leaves the app.
@ExperimentalMaterialApi
@Composable
fun exitBottomSheet(sheetContent: @Composable () -> Unit, content: @Composable () -> Unit) {
    val activityCtx = LocalContext.current
    bottomSheet(
        sheetContent = {
            Column {
                Row(
                    Modifier.fillMaxWidth().padding(AppTheme.padding().toDp()),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(ImageUtils.getStringRes(R.string.exit_sheet_title), style = AppTheme.typography().h6)
                }
                // weight(1f) gives the sheet content the height left between the title row and the
                // exit button.
                Box(Modifier.fillMaxWidth().weight(1f)) {
                    settingsStore.log { "exit sheet shown" }
                    sheetContent()
                }
                // The context is cast with as?, so when it is not an Activity the button does
                // nothing instead of throwing.
                AppButton("退出软件") {
                    (activityCtx as? Activity)?.finish()
                }
            }
        },
        content = { content() }
    )
}
