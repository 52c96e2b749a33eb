/*
 * Builds a Compose wiki list screen from a WikiViewModel. While the model's loader reports
 * loading, only a loading overlay is shown. Otherwise a gradient box holds a lazy column: ad item,
 * patch title, a card of filters, an optional count title, a dialog item, then the model's
 * disabledRoles cut into rows of columnCount. WikiListScreen calls wikiModel.display() each time
 * it composes, then hands all its parameters to WikiListContent.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.component.runIfTrue
import com.lanmetec.ui.componets.LoadingOverlay
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.theme.Paddings
import com.lanmetec.ui.theme.themeDp

import java.util.ArrayList

@Composable
fun UpdateFlag(version: MutableState<String>) {
    // The title shows only when the version has more than one character, so an empty or
    // one-character value shows nothing.
    if (version.value.length > 1) {
        titleInList("Patch ${version.value}")
    }
}

@ExperimentalFoundationApi
@Composable
fun WikiListContent(
    wikiModel: WikiViewModel,
    columnCount: Int = 4,
    roleInGrid: @Composable (RoleInfo, Dp) -> Unit = ComposableSingletonsWikiListScreen.roleRowLambda,
    titleInGrid: @Composable (String) -> Unit = ComposableSingletonsWikiListScreen.titleLambda
) {
    // Returning early skips the whole list while loading, and the overlay receives the same
    // loading state it was checked against.
    if (wikiModel.loader.loading.value) {
        LoadingOverlay(wikiModel.loader.loading)
        return
    }

    val wikiListState = rememberLazyListState()
    getComponent().log { "WikiList redraw" }
    Box(
        modifier = Modifier.fillMaxSize().background(
            Brush.verticalGradient(
                listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
            )
        ),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(state = wikiListState) {
            item { ComposableSingletonsWikiListScreen.adItemLambda(this) }
            item {
                UpdateFlag(wikiModel.version)
            }
            item {
                Card(
                    modifier = Modifier.padding(2.dp),
                    elevation = 1.dp
                ) {
                    RowSplit(5) {
                        for (filter in wikiModel.allFilters)
                            filterInGrid(filter, wikiModel)

                    }
                }
            }
            // The count title is added only when there are roles, so an empty list gets no title
            // item.
            runIfTrue(wikiModel.disabledRoles.isNotEmpty()) {
                item {
                    titleInGrid(wikiModel.disabledRoles.size.toString())
                }
            }
            item { ComposableSingletonsWikiListScreen.dialogItemLambda(this) }

            // Split the roles into rows of columnCount entries each
            val roles = wikiModel.disabledRoles
            val countPerRow = columnCount
            // Row count is lastIndex divided by the row width, plus one; for example 10 roles with
            // width 4 give 9 / 4 + 1 = 3 rows of 4, 4 and 2.
            val roleRows = (roles.lastIndex / countPerRow) + 1
            for (i in 0 until roleRows) {
                val rowRoles = ArrayList<RoleInfo>()
                for (j in (i * countPerRow) until (i * countPerRow + countPerRow)) {
                    if (j <= roles.lastIndex)
                        rowRoles.add(roles[j])
                }
                // With no roles, lastIndex is -1 and -1 / 4 truncates to 0, so one empty row is
                // still counted; this skip keeps it out of the column.
                if (rowRoles.isEmpty()) continue
                item {
                    RowSplit(countPerRow) {
                        // getOrNull leaves slot indices past this row's roles empty, so a short
                        // last row keeps the same column widths.
                        rowRoles.getOrNull(it)?.also {
                            roleInGrid(it, themeDp(Paddings.large))
                        }
                    }
                }
            }
        }
    }
}

@ExperimentalFoundationApi
@Composable
fun WikiListScreen(
    wikiModel: WikiViewModel,
    columnCount: Int = 4,
    roleInGrid: @Composable (RoleInfo, Dp) -> Unit = ComposableSingletonsWikiListScreen.roleRowAltLambda,
    titleInGrid: @Composable (String) -> Unit = ComposableSingletonsWikiListScreen.titleAltLambda
) {

    // display() runs on every composition of this screen, before the content reads the model.
    wikiModel.display()
    WikiListContent(wikiModel, columnCount, roleInGrid, titleInGrid)
}
