/*
 * Draws a clickable card for one role item: a centred name header, a box that layers a play icon
 * over the item image, and the description when there is one. Clicking anywhere on the card runs
 * the handler that OpenMediaListAction builds from the item. Image heights come from
 * getCardHeight(), with the icon one third of that height.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.RoleItem
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

/**
 * Role item card: name header, image with a play icon, and an optional description below
 */
class UltramanDetailRoleItemContent(private val item: RoleItem) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Clickable comes first in the modifier chain, so the whole card, header and description
        // included, takes the click; the 0.3 alpha background uses the large theme shape.
        Column(
            modifier = Modifier
                .clickable(onClick = OpenMediaListAction(item))
                .fillMaxWidth()
                .background(AppTheme.colors().background.copy(alpha = 0.3f), AppTheme.shapes().large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header band uses a stronger 0.6 alpha over the card's 0.3 background, so the
            // name stands out.
            Row(
                Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors().background.copy(alpha = 0.6f), AppTheme.shapes().large),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Text(

                    item.name, color = AppTheme.colors().onBackground,
                    style = AppTheme.typography().h5
                )
            }

            // Image
            Box(
                Modifier,
                contentAlignment = Alignment.Center
            ) {
                // An empty image string skips the picture, leaving the unsized Box to wrap just
                // the play icon.
                if (item.image.isNotEmpty()) {
                    // Fit keeps the whole image visible within getCardHeight(); the play icon,
                    // declared after it in the Box, is drawn on top and centred.
                    ImageApp(
                        item.image, Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp, bottom = 0.dp)
                            .height(getCardHeight()),
                        contentScale = ContentScale.Fit
                    )
                }

                // Play icon drawn over the image
                ImageApp(
                    "res/ic_play.png", Modifier
                        .height(getCardHeight() / 3)
                        .padding(6.dp), contentScale = ContentScale.Fit
                )
            }

            // Description
            if (item.desc.isNotEmpty()) {
                // When the description is empty the card ends at the image box.
                Text(
                    item.desc,
                    modifier = Modifier.padding(6.dp),
                    color = AppTheme.colors().onBackground
                )
            }
        }
    }
}
