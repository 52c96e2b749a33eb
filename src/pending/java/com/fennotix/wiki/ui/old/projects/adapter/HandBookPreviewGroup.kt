/*
 * Draws the entries of group through RowSplit(4, 1), each as a WikiListItem. Tapping any entry
 * navigates to "wiki_item_list" with the file name held in jsonFileName.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.navigation.NavHostControllerHolder

import kotlin.jvm.internal.Ref

import org.json.JSONObject

import unnamed.WikiListItem

@Composable
internal fun LazyItemScope.HandBookPreviewGroup(
    group: ArrayList<JSONObject>,
    jsonFileName: Ref.ObjectRef<String>
) {
    RowSplit(4, 1) { index ->
        val item = group.getOrNull(index)
        // Indices that RowSplit passes beyond group give null and draw nothing.
        if (item != null) {
            WikiListItem(json = item,
                modifier = Modifier.clickable {
                    // Every entry navigates with the same jsonFileName.element, read at tap time,
                    // not with anything from the tapped item.
                    NavHostControllerHolder.navigate(
                        "wiki_item_list",
                        jsonFileName.element
                    )
                }
            )
        }
    }
}
