/*
 * Draws one clickable hint row for the permission at a given position in a group list, styled with
 * the app theme's background colour, large shape and caption text. Tapping the row asks the
 * launcher for the whole permissions array, not just the entry shown.
 */
package com.lanmetec.ui.utils

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

internal class HintRowContent(
    private val group: ArrayList<String>,
    private val activityResultLauncher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>
) {
    /**
     * Alpha comes first in the chain, so the whole row fades; the text's own 0.9 multiplies with
     * the row's 0.8, leaving the label at about 0.72 opacity.
     */
    @Composable
    fun invoke(boxScope: BoxScope, index: Int) {
        // getOrNull turns an out-of-range index into null, so no row is drawn instead of throwing;
        // index 3 on a two-item group emits nothing.
        group.getOrNull(index)?.let { permission ->
            Box(
                Modifier
                    .alpha(0.8f)
                    .clickable(
                        onClick = LaunchPermissionsFromHintRow(
                            activityResultLauncher, permissions
                        )
                    )
                    .background(
                        color = AppTheme.colors.background,
                        shape = AppTheme.shapes.large
                    )
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Every "android.permission." occurrence is removed, so
                // "android.permission.CAMERA" shows as "CAMERA", kept to a single line.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 2.dp,
                            top = 6.dp,
                            end = 2.dp,
                            bottom = 6.dp
                        )
                        .alpha(0.9f),
                    text = permission.replace("android.permission.", ""),
                    color = AppTheme.colors.onBackground,
                    maxLines = 1,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}
