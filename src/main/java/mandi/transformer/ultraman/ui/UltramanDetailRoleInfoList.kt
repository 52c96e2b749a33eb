/*
 * Renders a role's property details as name/value text rows inside a padded column, leaving out
 * entries whose name contains either of two filtered words. The role is held in a Ref.ObjectRef,
 * so each composition reads whatever RoleInfo its element holds at that moment.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import kotlin.jvm.internal.Ref

/**
 * Shows the info list for a role
 */
class UltramanDetailRoleInfoList(private val roleInfo: Ref.ObjectRef<RoleInfo>) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Weight 1f gives this column the row's remaining width, and the 20dp padding is
            // applied inside that share.
            Column(
                Modifier
                .weight(1f)
                .padding(20.dp), verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows appear in prop_detail order; an empty list renders only an empty padded
                // column.
                for (detail in roleInfo.element.prop_detail) {
                    // Skip the entries whose name mentions "中文" or "官网"
                    if (!detail.name.contains("中文") && !detail.name.contains("官网")) {
                        Row(
                            horizontalArrangement = Arrangement.Start, verticalAlignment =
                            Alignment.Top
                        ) {
                            // Name and value both take weight 1f, so each gets half the row width
                            // (160dp each in a 320dp row) and long text wraps rather than pushing
                            // the other column aside.
                            Text(
                                detail.name, Modifier.weight(1f),
                                color = AppTheme.colors().onBackground
                            )
                            Text(
                                detail.desc, Modifier.weight(1f),
                                color = AppTheme.colors().onBackground
                            )
                        }
                    }
                }
            }
        }
    }
}
