/*
 * Renders a paged list of JSONObject entries into a LazyColumn, grouping them into rows of
 * columnCount cells. JsonListScreen hosts the column and delegates to JsonListItems, which reads
 * data, mLoader and mIsLoadingMore from JsonListViewModel. Paging is driven from composition:
 * loadMore runs in a LaunchedEffect when the row holding the last entry is composed, or when the
 * footer is composed with no data. JsonListScreenKt holds reusable composable lambdas for item
 * content, a loading placeholder and a native ad slot.
 */
package com.fennotix.wiki.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.ui.media.LoadingMore
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.componets.LoadingHint
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import org.json.JSONObject

/**
 * Ready-made composable lambdas that callers can pass as item content or slot content.
 */
object JsonListScreenKt {
    val jsonObjectLambda: @Composable (JSONObject) -> Unit = {

    }

    val loadingItemLambda: @Composable LazyItemScope.() -> Unit = {
        LoadingHint(Modifier.fillMaxWidth().height(168.dp))
    }

    val adItemLambda: @Composable LazyItemScope.() -> Unit = {
        native("JsonListScreen")
    }

    val jsonTextLambda: @Composable (JSONObject) -> Unit = {
        Text(text = it.toString())
    }
}

val log: ILog by KoinTools.injectLog("JsonListViewModel")

fun LazyListScope.JsonListItems(
    jsonListViewModelImpl: JsonListViewModel,
    jsonItemContent: @Composable (JSONObject) -> Unit,
    columnPadding: Int,
    columnCount: Int,
    nativeRow: Int
) {

    // The loader state is read while the items are built, so a change in it rebuilds the list with
    // this leading item added or removed.
    if (jsonListViewModelImpl.mLoader.state().value) {
        item {
        }
    }

    val data = jsonListViewModelImpl.data
    // With 7 entries and columnCount 3, this gives 6 / 3 + 1 = 3 rows. With no data, lastIndex is
    // -1 and -1 / 3 truncates to 0, so there is one row, whose empty group is skipped.
    val totalRow = (data.lastIndex / columnCount) + 1


    for (column in 0 until totalRow) {
        val group = arrayListOf<JSONObject>()
        val index = column * columnCount

        // The last row can be short. Row 2 of 7 entries holds only index 6.
        for (i in index until (index + columnCount)) {
            if (i <= data.lastIndex) {
                group.add(data[i])
            }
        }

        if (group.isNotEmpty()) {
            val itemIndex = jsonListViewModelImpl.data.indexOf(group.first())

            // With nativeRow 12 and columnCount 2, this is 24, so the extra item goes before the
            // rows that start at entries 0, 24 and 48.
            val nativeIndex = nativeRow * columnCount
            log.log { "itemIndex = ${itemIndex % nativeIndex}" }

            if (nativeRow > 0 && itemIndex % nativeIndex == 0) {
                item {
                }
            }

            item {

                // Reaching the row that holds the last loaded entry requests the next page
                if (group.last() == jsonListViewModelImpl.data.last()) {
                    // Keying on the size restarts the effect only after the list grows, so
                    // recomposing the same row does not request the same page again.
                    LaunchedEffect(jsonListViewModelImpl.data.size) {
                        jsonListViewModelImpl.loadMore()
                    }
                }

                RowSplit(columnCount, if (columnCount == 1) 0 else columnPadding) {
                    // In a short last row, cells past the group size stay empty.
                    if (it < group.size) {
                        val json = group[it]
                        jsonItemContent(json)
                    }
                }
            }
        }
    }

    // The footer is always the final item, after every row. With no data yet it asks for the first
    // page.
    item {
        LoadingMore(jsonListViewModelImpl.mIsLoadingMore.state())
        if (data.isEmpty()) LaunchedEffect(Unit) { jsonListViewModelImpl.loadMore() }
    }

}

@Composable
fun JsonListScreen(
    jsonListViewModelImpl: JsonListViewModel,
    jsonItemContent: @Composable (JSONObject) -> Unit = {
        Text(text = "$it")
    },
    columnPadding: Int = 2,
    columnCount: Int = 1,
    nativeRow: Int = 12
) {
    // Remembered so that the scroll position survives recomposition.
    val state = rememberLazyListState()
    val log: ILog by KoinTools.injectLog("WikiList")

    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors().onPrimary)
    ) {
        LazyColumn(state = state) {
            JsonListItems(jsonListViewModelImpl, jsonItemContent, columnPadding, columnCount, nativeRow)
        }
    }

}
