/*
 * Renders one lazy-list item as a column on the theme background at 90% alpha, holding
 * GuessListProcess. The shared holders are read at composition time, and their all, processState
 * and processAlert elements are passed straight through.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.theme.AppTheme
import kotlin.jvm.internal.Ref

class GuessListColumnItem(
    private val all: Ref.ObjectRef<ArrayList<RoleInfo>>,
    private val processState: Ref.ObjectRef<MutableState<Boolean>>,
    private val processAlert: Ref.ObjectRef<MutableState<Boolean>>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Column(
            modifier = Modifier.background(
                color = AppTheme.colors.background.copy(alpha = 0.9f)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Passes the MutableState objects themselves rather than their current Boolean values.
            GuessListProcess(all.element, processState.element, processAlert.element)
        }
    }
}
