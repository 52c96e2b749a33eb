package com.lanmetec.ui.utils

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.ChannelUtil
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

import me.onebone.toolbar.CollapsingToolbarScope

/**
 * The grid rows come only from allRequiredPermissionList; permissions and the launcher are passed
 * through unchanged to every grid item.
 */
@Composable
fun CollapsingToolbarScope.PermissionHintContent(
    ignoreAble: Boolean,
    allRequiredPermissionList: ArrayList<String>,
    activityResultLauncher: ActivityResultLauncher<Array<String>>,
    permissions: Array<String>
) {
    // Clip comes before background so the translucent fill takes the rounded shape. Text uses the
    // background color to contrast with the 60% onBackground fill.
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
        // The wording switches between recommended and required depending on ignoreAble.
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
        for (row in 0 until rowCount) {
            val rowPermissions = ArrayList<String>()
            // Row 1 covers indices 2 and 3; the bounds check drops index 3 when the list has only
            // 3 entries.
            for (index in row * 2 until row * 2 + 2) {
                if (index < allRequiredPermissionList.count()) {
                    rowPermissions.add(allRequiredPermissionList.elementAt(index))
                }
            }
            if (rowPermissions.isNotEmpty()) {
                // Two columns per row; the item index passed to the lambda is ignored.
                RowSplit(2) { index: Int ->
                    HintRowContent(rowPermissions, activityResultLauncher, permissions).invoke(this, index)
                }
            }
        }
        Spacer(12)
    }
}
