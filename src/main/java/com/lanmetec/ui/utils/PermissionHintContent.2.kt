package com.lanmetec.ui.utils

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.lanmetec.ui.componets.ad.CollapsingToolBar
import com.lanmetec.ui.theme.ThemeDimens
import com.lanmetec.ui.theme.themePadding
import kotlin.jvm.internal.Ref

/**
 * Full-screen hint shown while permissions are missing. The Ref holders are handed unchanged to
 * the top and bottom parts, so every part works on the same holder objects.
 */
class PermissionHintContent(
    private val activityResultLauncher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>,
    private val ignoreAble: Boolean,
    private val allRequiredPermissionList: Ref.ObjectRef<ArrayList<String>>,
    private val context: Context,
    private val ignorePermissionGrant: Ref.ObjectRef<MutableState<Boolean>>,
    private val showSetting: Ref.ObjectRef<MutableState<Boolean>>
) {
    @Composable
    operator fun invoke() {
        // Background comes before padding, so the gradient also fills the padded edge. Tapping
        // anywhere in the column runs LaunchPermissionsFromHint with the same launcher and permissions.
        Column(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colors.primary,
                            MaterialTheme.colors.background
                        )
                    )
                )
                .padding(
                    themePadding(
                        ThemeDimens.contentPadding
                    )
                )
                .fillMaxSize()
                .clickable(onClick = LaunchPermissionsFromHint(activityResultLauncher, permissions)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The bottom part also gets this column's scope, so it lays itself out inside this
            // column.
            val column = this
            CollapsingToolBar(
                head = {
                    this.PermissionHintContent(ignoreAble, allRequiredPermissionList.element, activityResultLauncher, permissions)
                },
                content = {
                    column.PermissionHintActions(
                        ignoreAble,
                        context,
                        ignorePermissionGrant.element,
                        showSetting.element,
                        activityResultLauncher,
                        permissions
                    )
                }
            )
        }
    }
}
