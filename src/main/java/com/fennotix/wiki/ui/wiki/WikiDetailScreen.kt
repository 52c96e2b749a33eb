/*
 * Renders the detail page for the entry returned by WikiDataHolder.getCurrentData() as a single
 * lazy list: a grid from roleInGrid over a vertical gradient, one label:value line per property, a
 * card per table, an optional HTML profile in a web view, and leading and trailing items from
 * ComposableSingletonsWikiDetailScreen. Every table cell is a TableGridItem, and colWeight assigns
 * each column index an integer weight. If the current entry is null, the list has no items. A back
 * press pops navigation and then calls AdConfigure.showCp.
 */
package com.fennotix.wiki.ui.wiki

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.AdConfigure
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.wiki.ui.media.MediaWebViewHtml
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.dialogs.autoFiveStar
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.asDp
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

import java.util.ArrayList

/**
 * Draws one table cell as HTML text centred on a rounded background; fillMaxHeight lets the cell
 * stretch to the height its parent Row gives it, so backgrounds line up when the row uses
 * IntrinsicSize.Min.
 */
@Composable
fun TableGridItem(
    value: String,
    color: Color,
    textStyle: TextStyle = AppTheme.typography().body2,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .padding(top = 0.dp, end = 0.dp)
            .background(color, AppTheme.shapes().small)
            .fillMaxHeight()
    ) {
        HtmlText(
            value,
            style = textStyle,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(1.dp)
        )
    }
}

/**
 * Lays out one body row: values whose index has a weight share the row width in proportion to
 * their weights, and the rest are stacked underneath.
 */
@Composable
fun TableRow(
    colWeight: List<Int>, colValueList: List<String>
) {
    // values without a matching column weight are shown below the row at full width
    val notInColWeight = ArrayList<String>()

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // IntrinsicSize.Min sizes the row to its tallest cell, so the fillMaxHeight cells all end
        // up the same height.
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)) {
            // Example: colWeight [1, 2] and values ["a", "b", "c"] give "a" one third of the width
            // and "b" two thirds, while "c" has no weight and is collected for the full-width
            // lines below.
            colValueList.forEachIndexed { index, col ->
                val weight = colWeight.getOrNull(index)
                if (weight != null) {
                    TableGridItem(
                        col,
                        AppTheme.colors().surface,
                        AppTheme.typography().body2,
                        Modifier
                            .align(Alignment.CenterVertically)
                            .weight(weight.toFloat())
                    )
                } else {
                    notInColWeight.add(col)
                }
            }
        }
        // This runs after the Row block has filled the list during the same composition, so
        // overflow values come out in their original order. The list is rebuilt empty on each
        // recomposition.
        notInColWeight.forEach { col ->
            TableGridItem(
                col,
                AppTheme.colors().background,
                AppTheme.typography().body2,
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
            )
        }
    }
}

@Composable
fun WikiDetailScreen() {
    autoFiveStar()
    // A null result skips the whole let block, so the list renders no items.
    val roleInfo = WikiDataHolder.getCurrentData()
    LazyColumn(modifier = Modifier.background(AppTheme.colors().background)) {
        roleInfo?.let {
            item {
                ComposableSingletonsWikiDetailScreen.detailAdLambda(this)
            }
            item {
                Box(
                    modifier = Modifier.background(
                        Brush.verticalGradient(
                            listOf(MaterialTheme.colors.primary,MaterialTheme.colors.background)
                        )
                    )
                ){
                    roleInGrid(roleInfo, 64.dp)
                }
            }

            // Each property becomes one plain line joined by a colon with no space, e.g. label
            // "HP" and value "120" show as "HP:120".
            items(it.prop_detail.size) { index ->
                val current = it.prop_detail[index]
                Text("${current.label}:${current.value}")

            }

            // Tables are listed in ascending opt order. Tables with the same opt keep their source
            // order because sortedBy is stable.
            val sortedTable = it.table.sortedBy { table -> table.opt }
            items(sortedTable.size) { index ->
                val current = sortedTable[index]
                Card(modifier = Modifier.padding(AppTheme.spacing().asDp())) {
                    Column(
                        modifier = Modifier.padding(
                            start = AppTheme.spacing().asDp(),
                            end = AppTheme.spacing().asDp(),
                            bottom = AppTheme.spacing().asDp()
                        )
                    ) {
                        titleInList(current.title)
                        Row(
                            modifier = Modifier.height(IntrinsicSize.Min)
                        ) {
                            // The header shows only columns whose index falls below
                            // colWeight.size. Unlike body rows, it drops extra column titles
                            // instead of moving them below.
                            current.col.forEachIndexed { index, col ->
                                if(index<current.colWeight.size) {
                                    TableGridItem(
                                        col,
                                        AppTheme.colors().surface,
                                        AppTheme.typography().caption,
                                        Modifier
                                            .weight((current.colWeight.getOrNull(index)?:1).toFloat())
                                            .align(Alignment.CenterVertically)
                                    )
                                }
                            }
                        }


                        // Every body row, including the last, is followed by a spacing gap.
                        current.body.forEach { row ->
                            TableRow(
                                current.colWeight,
                                row
                            )
                            Spacer(modifier = Modifier.size(AppTheme.spacing().asDp()))
                        }
                    }
                }
            }
            // A blank profile adds no web view item.
            if (roleInfo.htmlProfile.isNotBlank()) {
                item {
                    // The profile HTML is wrapped with styling, has its links stripped and its
                    // images simplified, and the resulting source is handed to MediaWebViewHtml as
                    // state.
                    val htm = mutableStateOf(
                        HtmlGetter(roleInfo.htmlProfile).wrapWithStyle()
                            .removeSuperLink().replaceImageToSimplify().source
                    )
                    MediaWebViewHtml(htm)
                }
            }
            item {
                ComposableSingletonsWikiDetailScreen.detailBannerLambda(this)
            }
        }


    }

    // Navigation is popped first, and showCp is then called with the tag "wiki detail" and an
    // empty completion callback, so nothing else happens after it finishes.
    BackHandler {
        NavHostControllerHolder.popBack()
        AdConfigure.showCp("wiki detail",1) {

        }
    }
}
