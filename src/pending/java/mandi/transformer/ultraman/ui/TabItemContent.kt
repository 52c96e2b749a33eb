/*
 * Composable content for one tab: an icon on a rounded-top fill, drawn in color with the primary
 * fill only when its index equals the selected index, and a bar of segments along the bottom, one
 * per role in the parsed pair's second list. It reads the selected-index state and each role's fav
 * value, so changes to either recompose it.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import kotlin.jvm.internal.Ref.ObjectRef

private class TabItemContent(
    private val icons: ObjectRef<ArrayList<String>>,
    private val index: Int,
    private val selectedTabIndex: ObjectRef<MutableState<Int>>,
    private val parsed: ObjectRef<Pair<ArrayList<RoleInfo>, ArrayList<RoleInfo>>>
) : (ColumnScope, Composer, Int) -> Unit {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background)
                .padding(end = 6.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Unselected tabs use the background color, so only the selected tab shows a visible
            // fill.
            var color = AppTheme.colors.background
            if (index == selectedTabIndex.element.value) {
                color = AppTheme.colors.primary
            }
            // The index must lie within icons, because ArrayList.get throws for any index outside
            // the list.
            val icon = icons.element[index]
            // height(68.dp) comes before the 8dp top padding, so the clipped, colored shape is
            // 60dp tall with a gap above it.
            ImageApp(
                icon, Modifier
                    .height(68.dp)
                    .padding(top = 8.dp)
                    .clip(RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp))
                    .background(color)
                    .fillMaxWidth(),
                grayScale = index != selectedTabIndex.element.value
            )
            val barColor = Color(0xFF94F9FF)
            // One bar segment per role, highlighted when the role is marked
            Row(
                Modifier.align(Alignment.BottomCenter).clip(RoundedCornerShape(topStart = 3.dp, topEnd = 3.dp)),
                Arrangement.Start,
                Alignment.Top
            ) {
                // Each segment has weight 1, so the roles share the row width evenly, and an empty
                // list draws no segments.
                repeat(parsed.element.second.size) {
                    val item = parsed.element.second[it]
                    Box(modifier = Modifier.weight(1f).height(3.dp).background(
                        if (item.fav.value) {
                            barColor
                        } else AppTheme.colors.onBackground.copy(0.6f)
                    ))
                }
            }
        }
    }
}
