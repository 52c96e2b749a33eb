/*
 * Renders a full-screen permission hint with a collapsing toolbar. The header card lists the
 * required permissions two per row, and the body holds the action buttons from
 * PermissionHintActions. The class captures the launcher, the permission array and Ref.ObjectRef
 * holders, and reads each holder's element only when invoke runs. The whole screen is also
 * clickable and starts the same permission request.
 */
package com.lanmetec.ui.utils

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.ChannelUtil
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.ad.CollapsingToolBar
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.ThemeDimens
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.themePadding
import com.lanmetec.ui.theme.typography
import kotlin.jvm.internal.Ref
import me.onebone.toolbar.CollapsingToolbarScope

/**
 * Draws the translucent header card: a title, then a grid of the listed permissions.
 */
@Composable
fun CollapsingToolbarScope.PermissionHintContent(
    ignoreAble: Boolean,
    allRequiredPermissionList: ArrayList<String>,
    activityResultLauncher: ActivityResultLauncher<Array<String>>,
    permissions: Array<String>
) {
    // clip comes before background, so the 60% alpha onBackground fill follows the large shape's
    // corners.
    Column(
        modifier = Modifier
            .clip(shape = AppTheme.shapes.large)
            .background(AppTheme.colors.onBackground.copy(0.6f))
            .padding(6.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(12)
        // The title includes the app name, and ignoreAble picks "推荐" instead of "需要" in the second
        // line.
        Text(
            text = "继续使用${ChannelUtil.getAppName()}\n${if (ignoreAble) "推荐" else "需要"}申请以下权限",
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.background,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.subtitle1
        )
        Spacer(12)
        // Two permissions per grid row; a trailing empty row is skipped
        val rowCount = allRequiredPermissionList.count() / 2 + 1
        // With 4 permissions, rowCount is 4/2+1 = 3, so rows 0 and 1 get two entries each and row
        // 2 is empty. With 3, rowCount is 2, and row 1 gets only index 2.
        for (row in 0 until rowCount) {
            val rowPermissions = ArrayList<String>()
            for (index in row * 2 until row * 2 + 2) {
                if (index < allRequiredPermissionList.count()) {
                    rowPermissions.add(allRequiredPermissionList.elementAt(index))
                }
            }
            if (rowPermissions.isNotEmpty()) {
                // RowSplit is asked for two slots, and each slot index is passed with this row's
                // subset to HintRowContent.
                RowSplit(2) { index: Int ->
                    HintRowContent(rowPermissions, activityResultLauncher, permissions).invoke(this, index)
                }
            }
        }
        Spacer(12)
    }
}

/**
 * Holds everything the screen needs so it can be invoked as a composable. The ObjectRef fields are
 * dereferenced at each composition, so a caller that replaces an element before recomposition
 * changes what is shown.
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
            // Keeps the outer ColumnScope, because inside the CollapsingToolBar lambdas `this` is
            // the toolbar scope, and PermissionHintActions needs a ColumnScope for its weight
            // modifiers.
            val column = this
            // The head lambda runs with a CollapsingToolbarScope receiver and draws the permission
            // card. The content lambda draws the buttons on the captured column.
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
