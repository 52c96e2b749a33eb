/*
 * Composables for two related views of a wiki entry. parentsView shows icons for the keys listed
 * under "parent" in a boxed grid of six per row. treeView recursively draws the "child" entries as
 * a tree, joining nodes with the lines that treeLineRow and treeLineColumn draw. Both views look
 * keys up in the shared JsonObjectCache.cache and skip keys not found there. On a tap, both turn
 * the entry's JSON into a RoleInfo with parseWikiItem and pass it to onClick.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.theme.AppTheme

import kotlin.math.max

import org.json.JSONObject

import unnamed.parseWikiItem

@Composable
internal fun parentsView(json: JSONObject, onClick: (RoleInfo) -> Unit) {
    val parents = collectJSONArray<String>(json, "parent")
    // With no parents, neither the box nor the trailing spacer is drawn.
    if (parents.isEmpty()) return
    Column(
        modifier = Modifier
            .padding(6.dp)
            .background(
                AppTheme.colors.onPrimary.copy(alpha = 0.1F),
                AppTheme.shapes.large
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            "能合成:", modifier = Modifier.padding(6.dp),
            color = AppTheme.colors.onPrimary,
            style = AppTheme.typography.subtitle2
        )
        // Parents are laid out in rows of six icons.
        val rowCount = parents.lastIndex / 6 + 1
        // The division gives ceil(size / 6): 7 parents give lastIndex 6, so 6/6+1 = 2 rows, and 6
        // parents give 5/6+1 = 1 row.
        for (row in 0 until rowCount) {
            val list = ArrayList<String>()
            for (i in row * 6 until row * 6 + 6) {
                // Row r takes indices r*6 to r*6+5, and this bound trims the last row, so row 1 of
                // 7 parents holds only index 6.
                if (i <= parents.lastIndex) {
                    list.add(parents[i])
                }
            }
            if (list.isNotEmpty()) {
                // RowSplit indices beyond this row's keys give null, so a short last row leaves
                // blank slots.
                RowSplit(6) { index ->
                    val key = list.getOrNull(index)
                    // A key missing from the cache leaves its slot empty instead of failing.
                    if (key != null && JsonObjectCache.cache.containsKey(key)) {
                        val item = JsonObjectCache.cache[key] as JSONObject
                        val roleInfo = item.parseWikiItem()
                        ImageApp(
                            icon = roleInfo.icon,
                            modifier = Modifier
                                .size(36.dp)
                                .align(Alignment.Center)
                                .clip(AppTheme.shapes.large)
                                .border(
                                    1.dp,
                                    AppTheme.colors.onSurface.copy(alpha = 0.5f),
                                    AppTheme.shapes.large
                                )
                                .clickable {
                                    onClick(roleInfo)
                                },
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
        }
        // The inner spacer pads the bottom of the box, and the outer one separates the box from
        // what follows.
        Spacer(Modifier.size(6.dp))
    }
    Spacer(Modifier.size(6.dp))
}

/**
 * A vertical segment 1dp wide and 3dp tall that links a node to the lines above and below it.
 */
@Composable
internal fun treeLineColumn() {
    Spacer(
        modifier = Modifier
            .background(AppTheme.colors.onPrimary)
            .width(1.dp)
            .height(3.dp)
    )
}

/**
 * Horizontal bar over sibling columns. With all = 3, index 0 draws the right half and index 2 the
 * left half, while index 1 spans its full column. Together they form one line from the centre of
 * the first sibling to the centre of the last. A single child gets no bar.
 */
@Composable
internal fun ColumnScope.treeLineRow(index: Int, all: Int) {
    if (all <= 1) return
    Spacer(
        modifier = Modifier
            .align(if (index == 0) Alignment.End else Alignment.Start)
            .background(AppTheme.colors.onPrimary)
            .fillMaxWidth(if (index == 0 || index == all - 1) 0.5F else 1F)
            .height(1.dp)
    )
}

/**
 * Floor 0 is the root and draws no icon, only its subtree. Recursion stops past floor 4. itemCount
 * is the "count" from the parent's child entry that led here.
 */
@Composable
internal fun RowScope.treeView(
    json: JSONObject, floor: Int, index: Int = 0, all: Int = 0,
    itemCount: String, onClick: (RoleInfo) -> Unit
) {
    if (floor > 4) return
    val cover = json.getStringOrEmpty("cover")
    val children = collectJSONArray<JSONObject>(json, "child")
    // Each column's weight is its child count, with a minimum of 1. Siblings with 3 and 0 children
    // therefore split the row 3:1, which gives wider subtrees more room.
    Column(
        modifier = Modifier.weight(
            max(children.size, 1).toFloat()
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        treeLineRow(index, all)
        // The vertical stub above a node joins it to its parent's bar, and at the root it leads
        // down into the children.
        if (children.size > 0 || floor > 0) {
            treeLineColumn()
        }
        if (floor > 0) {
            ImageApp(
                icon = cover,
                modifier = Modifier
                    .size(36.dp)
                    .clip(AppTheme.shapes.large)
                    .border(
                        1.dp,
                        AppTheme.colors.onSurface.copy(alpha = 0.5f),
                        AppTheme.shapes.large
                    )
                    .clickable {
                        onClick(json.parseWikiItem())
                    },
                contentScale = ContentScale.Crop
            )
            // The quantity label appears only between this node and its children, between two
            // segments. A blank count leaves just the lines.
            if (children.size > 0) {
                treeLineColumn()
                if (itemCount.isNotBlank())
                    Text(
                        "x$itemCount",
                        color = AppTheme.colors.onPrimary,
                        maxLines = 1,
                        style = AppTheme.typography.caption
                    )
                treeLineColumn()
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This index is the child's place among its siblings and shadows the parameter. It
            // goes, with children.size, to the child's treeLineRow.
            children.forEachIndexed { index, item ->
                val childKey = item.getStringOrEmpty("key")
                val count = item.getStringOrEmpty("count")
                if (JsonObjectCache.cache.containsKey(childKey)) {
                    treeView(
                        JsonObjectCache.cache[childKey] as JSONObject,
                        floor + 1, index, children.size, count, onClick
                    )
                }
            }
        }
    }
}
