/*
 * Turns a role list into lazy-list rows. It keeps the roles that pass the filter, cuts them into
 * rows of columnCount, and emits one list item per non-empty row. Each row is laid out with
 * RowSplit. Slots after the last role in a row get a rating button or a shop item. A spacer and a
 * banner are always appended after the rows.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.matchesFilter
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.AppAnimateText
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.dialogs.btnFiveStar
import com.lanmetec.ui.dialogs.isFiveStared
import com.lanmetec.ui.shop.shopNativeSingle
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.shapes

internal data class MergeListLazyContent(
    private val all: List<RoleInfo>,
    private val filter: FilterInfo,
    private val columnCount: Int,
    private val onRoleClick: (RoleInfo) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // Keeps the roles that pass matchesFilter, in their original order.
        val filteredIds = mutableListOf<RoleInfo>()
        all.forEach {
            if (it.matchesFilter(filter)) filteredIds.add(it)
        }
        // Rounds up the division: 7 roles with columnCount 3 give lastIndex 6, and 6/3+1 = 3 rows.
        // With no matches, lastIndex is -1; -1/3 truncates to 0 in Kotlin, so one empty row is
        // computed and then skipped below. columnCount must be above zero.
        val rows = filteredIds.lastIndex / columnCount + 1
        for (i in 0 until rows) {
            val rowData = mutableListOf<RoleInfo>()
            (i * columnCount until i * columnCount + columnCount).forEach { index ->
                if (index <= filteredIds.lastIndex) rowData.add(filteredIds[index])
            }
            // Skips the empty row that is computed when nothing matches the filter.
            if (rowData.isNotEmpty()) lazyListScope.item {
                // Plain local that is reset each time the row is composed. It limits the rating
                // button to the first empty slot of this row.
                var drawn = false
                // GridList
                RowSplit(columnCount, 6) {
                    // The slot index it can run past the roles in a short last row. Those slots
                    // fall through to the filler branch below.
                    if (rowData.getOrNull(it) != null) {
                        rowData[it].let { info ->
                            Box(contentAlignment = Alignment.Center) {
                                val large = AppTheme.shapes.large
                                UltramanOrbMergeItemContent(
                                    Modifier
                                        .shadow(3.dp, large)
                                        .background(
                                            Brush.verticalGradient(
                                                listOf(
                                                    MaterialTheme.colors.primary,
                                                    MaterialTheme.colors.background
                                                )
                                            )
                                        )
                                        .clickable {
                                            // The click hands the whole RoleInfo of this slot to
                                            // the caller.
                                            onRoleClick(info)
                                        },
                                    info,
                                    visible = info.fav
                                )
                                // 融合动画
                                if (!info.fav.value && info.name.contains("重光形态")) {
                                    // The label is shown only for roles whose fav value is false
                                    // and whose name contains the matched text.
                                    AppAnimateText(
                                        "融合"
                                    )
                                }
                            }
                        }
                    }
                    // With 7 roles and 3 columns, the last row holds one role. Slot 1 gets the
                    // rating button if isFiveStared is false. Slot 2 gets shopNativeSingle.
                    if (rowData.getOrNull(it) == null) {
                        if (!isFiveStared() && !drawn) {
                            drawn = true
                            btnFiveStar(minScreenSize.pxToDp() / 5)
                        } else {
                            shopNativeSingle()
                        }
                    }
                }
            }
        }
        // The spacer and banner are added even when no role matches.
        lazyListScope.item {
            Spacer(modifier = Modifier.height(30.dp))
        }
        lazyListScope.item {
            banner()
        }
    }
}
