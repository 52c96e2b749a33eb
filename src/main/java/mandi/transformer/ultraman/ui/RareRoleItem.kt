package mandi.transformer.ultraman.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.fennotix.wiki.data.wiki.RoleInfo

/**
 * Thin wrapper that passes role and imageHeight straight to RareRole.
 */
@Composable
internal fun RareRoleItem(role: RoleInfo, imageHeight: Dp) {
    RareRole(role, imageHeight)
}
