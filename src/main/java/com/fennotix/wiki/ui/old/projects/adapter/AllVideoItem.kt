/*
 * Draws one lazy-list row of tiles from a list of JSONObjects, each tile showing an image above a
 * title. RowSplit(4, 8) calls the slot lambda with an index, and that index selects an entry of
 * list. Tapping a tile hands its JSONObject to onClick.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.theme.AppTheme

import org.json.JSONObject

@Composable
internal fun LazyItemScope.AllVideoItem(
    list: ArrayList<JSONObject>,
    onClick: (JSONObject) -> Unit
) {
    RowSplit(4, 8) { index ->
        val item = list.getOrNull(index)
        // An index past the end of list, such as 3 when list holds 2 items, gives null from
        // getOrNull, so that slot draws nothing instead of throwing.
        if (item != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The tap passes back the whole JSONObject rather than single fields, so
                        // the caller can read any key it needs.
                        onClick.invoke(item)
                    }
                    .clip(AppTheme.shapes.large)
                    .background(AppTheme.colors.onSurface.copy(alpha = 0.5F))
                    .border(0.dp, AppTheme.colors.surface.copy(alpha = 0.5F), AppTheme.shapes.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image fills the tile width at a fixed 56dp height. Crop keeps every tile the
                // same height whatever the image's aspect ratio.
                ImageApp(
                    data = item.getStringOrEmpty("img"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    contentScale = ContentScale.Crop
                )
                // The title sits under the image, centred across the full tile width.
                Text(
                    item.getStringOrEmpty("title"),
                    textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.surface,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}
