/*
 * Reusable Compose pieces for the wiki screens: a filter chip, two remote-image icons, a role
 * card, a section title and a preview that composes the title and a card. The filter chip changes
 * shared filter state on the wiki view model and then asks it to refresh. The role card's default
 * click stores the role in WikiDataHolder and then navigates to the detail route. The card icon
 * uses ImageApp, and each prop icon uses iconTiny; the rest is layout on AppTheme values.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.isSelected
import com.fennotix.wiki.data.wiki.toggleSelection
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.component.KoinTools
import com.lanmetec.component.runIfTrue
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.cardHeight
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.high
import com.lanmetec.ui.theme.large
import com.lanmetec.ui.theme.medium
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.small
import com.lanmetec.ui.theme.typography
import com.lanmetec.ui.utils.TPImageLoader

/**
 * Lazy holder for the logger; it is first resolved when getComponent is called, so nothing is
 * injected at file load.
 */
private val componentLazy = KoinTools.injectLog("WikiComponets")
fun getComponent() = componentLazy.value

/**
 * The background is picked by selectTime > 0 and the text colour by isSelected(), so the chip's
 * fill and label colour come from two separate checks on the item.
 */
@Composable
fun filterInGrid(item: FilterInfo, wikiModel: WikiViewModel) {
    Row(
        modifier = Modifier.padding(2.dp)
            .background(
                if (item.selectTime > 0) AppTheme.colors.secondary else AppTheme.colors.surface,
                AppTheme.shapes.small
            ).clickable {
                // Toggling and refreshing sit inside runIfTrue with a non-empty-title condition;
                // toggleSelection gets the model's whole filter list, so one tap can change other
                // filters as well as this one.
                runIfTrue(item.title.isNotEmpty()) {
                    item.toggleSelection(wikiModel.allFilters, 1)
                    // Runs after the toggle, so the refresh sees the updated selection.
                    wikiModel.refresh()
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            "${item.title}",
            modifier = Modifier.align(Alignment.CenterVertically).padding(vertical = 8.dp),
            color = if (item.isSelected()) AppTheme.colors.onSecondary else AppTheme.colors.onSurface,
            style = AppTheme.typography.caption
        )
    }
}

/**
 * Loads the icon through the GIF-capable loader, unlike iconTiny, so animated sources get that
 * loader here; the image is 80dp tall, fills the width and is scaled with Inside.
 */
@Composable
fun IconMiddle(icon: String) {
    val painter = rememberAsyncImagePainter(
        icon,
        imageLoader = TPImageLoader.getGifImageLoader(),
    )
    Image(
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.Inside,
        modifier = Modifier.height(80.dp).fillMaxWidth().padding(4.dp)
    )
}

/**
 * Uses Coil's default image loader, not the GIF loader. The size parameter sets both width and
 * height, 12dp by default.
 */
@Composable
fun iconTiny(icon: String, size: Dp = 12.dp) {
    val painter = rememberAsyncImagePainter(
        icon
    )
    Image(
        painter = painter,
        contentDescription = null,
        contentScale = ContentScale.Inside,
        modifier = Modifier.size(size).fillMaxWidth()
    )
}

/**
 * Sample composition with fixed test data and a favourite flag held in remembered state; it draws
 * a section title and one 80dp role card.
 */
@Composable
fun PreviewRoleInGrid() {
    val fav = remember { mutableStateOf(true) }
    titleInList("test title")
    roleInGrid(
        RoleInfo(
            "test",
            "test",
            fav,
            "https://assetscdn2.jable.tv/contents/videos_screenshots/10000/10795/320x180/1.jpg",
            emptyList(),
            HashSet(),
            emptyList(),
            emptyList(),
            ""
        ),
        80.dp
    )
}

/**
 * The height parameter only sizes the icon, not the card. The default modifier holds the click
 * that selects the role and opens wiki_detail; a caller that passes its own modifier gets no
 * navigation unless it adds a click itself.
 */
@Composable
fun roleInGrid(
    roleInfo: RoleInfo,
    height: Dp = AppTheme.sizes.cardHeight,
    modifier: Modifier = Modifier.fillMaxWidth().clickable {
        WikiDataHolder.selectCurrent(roleInfo).navigate("wiki_detail")
    },
) {
    // Logs on each recomposition of this card, so the log shows how often a role redraws.
    getComponent().log { "RoleInGrid redraw ${roleInfo.name}" }
    Card(
        modifier = modifier,
        shape = AppTheme.shapes.small,
    ) {
        // Whatever the icon height is, the content column stays between 48dp and 120dp tall.
        Column(
            Modifier.heightIn(min = 48.dp, max = 120.dp).padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A blank icon string skips the image, and the card then shows only the props row and
            // the name.
            if (roleInfo.icon.isNotBlank()) {
                ImageApp(
                    roleInfo.icon,
                    modifier = Modifier.size(height).clip(AppTheme.shapes.large)
                        .border(
                            1.dp,
                            AppTheme.colors.onSurface.copy(0.5f),
                            AppTheme.shapes.large
                        ),
                    contentScale = ContentScale.Crop,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(2.dp)
                    .background(
                        AppTheme.colors.background, AppTheme.shapes.small,
                    ),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // One column per prop, laid out with SpaceEvenly; an empty prop list leaves an
                // empty strip with only its background. These entries use MaterialTheme colours
                // and type, while the rest of the card uses AppTheme.
                roleInfo.prop.forEach {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        iconTiny(it.icon)
                        Text(it.value, color = MaterialTheme.colors.onSurface, style = MaterialTheme.typography.caption)
                    }
                }
            }
            // The name is limited to one line and centred across the full width.
            Text(
                roleInfo.name, modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center,
                maxLines = 1,
                style = AppTheme.typography.caption
            )
        }
    }
}

@Composable
fun titleInList(title: String) {
    // Only the top corners are rounded (6dp) and the bottom padding is 1dp, so the header sits
    // right on top of the content below it.
    Box(
        modifier = Modifier.fillMaxWidth().padding(top = AppTheme.spacing.small, bottom = 1.dp)
            .background(
                AppTheme.colors.primary.copy(0.3f),
                RoundedCornerShape(6.dp, 6.dp, 0.dp, 0.dp)
            )
    ) {
        Row(
            modifier = Modifier.alpha(AppTheme.alpha.high).padding(top = AppTheme.spacing.large),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Spacer, 6dp dot, then a medium gap: together they indent the title text from the
            // left edge.
            Spacer(Modifier.size(AppTheme.spacing.small))
            Box(
                modifier = Modifier.size(6.dp).clip(CircleShape).align(Alignment.CenterVertically)
                    .background(AppTheme.colors.onBackground)
            )
            Spacer(Modifier.size(AppTheme.spacing.medium))
            Text(title, color = AppTheme.colors.onBackground, style = AppTheme.typography.caption)
        }
    }
}
