package mandi.transformer.ultraman.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.fennotix.wiki.data.wiki.RoleInfo

/**
 * Thin wrapper that passes role and imageHeight straight to RarePack.
 */
@Composable
internal fun RarePackItem(role: RoleInfo, imageHeight: Dp) {
    RarePack(role, imageHeight)
}
