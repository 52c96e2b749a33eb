/*
 * Renders one lazy-list row that shows the role's htmlProfile string as a Text, with 10dp padding,
 * the theme's onBackground colour and subtitle1 typography.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography
import kotlin.jvm.internal.Ref

internal class RoleNameItem(private val roleInfo: Ref.ObjectRef<RoleInfo>) : LazyItemFunction() {
    @Composable
    override fun LazyItemScope.Invoke() {
        // roleInfo is read through its Ref on every composition, so the row shows whichever
        // RoleInfo the Ref holds then, and Text prints any markup in the string literally.
        Text(
            text = roleInfo.element.htmlProfile,
            modifier = Modifier.padding(10.dp),
            color = AppTheme.colors.onBackground,
            style = AppTheme.typography.subtitle1
        )
    }
}
