/*
 * Shows a 220 dp high strip of media pages that can be paged through, loaded from a spider source,
 * with native ad pages mixed in. MediaCarouselScreen fetches the first 20 media once into a list
 * at file level, so later screens reuse them without fetching again. It then turns each item into
 * a page lambda and passes the pages to CarouselScreen along with a saveable selected index.
 * CarouselScreenItem draws one card: the image with its title along the bottom, tags and date at
 * the top right, and a centred play icon. Tapping the card runs a callback.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AdConfigure
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.SpiderSource
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.ui.carousel.CarouselScreen
import com.lanmetec.ui.carousel.PagerState
import com.lanmetec.ui.componets.LoadingBox
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.emphasisAlpha
import com.lanmetec.ui.theme.typography

/**
 * Shared by every MediaCarouselScreen and only ever appended to; once it is non-empty, no screen
 * fetches again.
 */
val cachedMedia = ArrayList<Media>()

/**
 * The default click handler selects the tapped item in WikiDataHolder's secondary selection and
 * navigates to the "news_detail" route.
 */
@Composable
fun CarouselScreenItem(
    item: Media,
    onMediaLClick: (Media) -> Unit = {
        WikiDataHolder.secondarySelection.select(item).navigate("news_detail")
    }
) {
    Box(Modifier.fillMaxSize().clickable {
        onMediaLClick(item)
    }, Alignment.BottomCenter) {
        // The padding comes before the background, so the 8 dp gap at the bottom stays outside the
        // dark band behind the image and title.
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = 8.dp)
                .background(Color.Black.copy(0.60f)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // weight(1f) gives the image all the column height the title line leaves over.
            ImageApp(
                item.icon,
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .weight(1f),
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier.padding(top = 2.dp, bottom = 2.dp),
                text = item.title,
                style = AppTheme.typography.overline,
                textAlign = TextAlign.Center,
                color = Color.White.copy(0.8f)
            )
        }
        // This box takes the size of its larger child, the tags row or the date. The date is
        // aligned to the box's bottom end, so both sit in the card's top-right corner.
        Box(Modifier.align(Alignment.TopEnd)) {
            Row {
                item.tags.forEach {
                    Text(
                        text = it,
                        modifier = Modifier
                            .background(
                                AppTheme.colors.secondary,
                                RoundedCornerShape(bottomStart = 5.dp)
                            )
                            .padding(start = 2.dp, end = 2.dp),
                        style = AppTheme.typography.caption,
                        color = AppTheme.colors.onSecondary
                    )
                }
            }
            Text(
                modifier = Modifier
                    .alpha(emphasisAlpha(AppTheme.emphasis))
                    .background(
                        AppTheme.colors.background,
                        shape = RoundedCornerShape(bottomStart = 5.dp)
                    )
                    .padding(start = 2.dp, end = 2.dp)
                    .align(Alignment.BottomEnd),
                text = item.date,
                style = AppTheme.typography.caption,
                color = AppTheme.colors.onBackground
            )
        }
        // The play icon is drawn last, so it lies on top of the image. Its height is 20% of the
        // card and aspectRatio keeps it square.
        ImageApp(
            "res/ic_play.png",
            Modifier
                .fillMaxHeight(0.2f)
                .aspectRatio(1f)
                .align(Alignment.Center)
                .alpha(0.95f),
            contentScale = ContentScale.Fit
        )
    }
}


@Composable
fun MediaCarouselScreen(spider: SpiderSource) {
    // Seeding from the cache lets a screen that opens again show its items at once, without
    // waiting for a fetch.
    val items = remember { mutableStateListOf<Media>().apply { addAll(cachedMedia) } }
    // The cache is checked during composition, and LaunchedEffect(Unit) runs once per entry. Its
    // result goes into the state list, which recomposes the screen, and also into the cache.
    if (cachedMedia.isEmpty()) LaunchedEffect(Unit) {
        spider.fetchMedia(0, 20).let {
            items.addAll(it)
            cachedMedia.addAll(it)
        }
    }

    // The page list is rebuilt on every composition from the current items.
    val views = ArrayList<@Composable () -> Unit>()
    // For example, with 20 items and ads enabled, ads go before indices 2 and 12, which gives 22
    // pages.
    items.forEachIndexed { index, media ->
        // Every tenth item, starting from the third, is preceded by an ad page when ads are
        // enabled
        if ((index - 2) % 10 == 0 && AdConfigure.isAdEnabled()) {
            views.add { native("MediaCarouselScreen") }
        }
        views.add { CarouselScreenItem(media) }
    }

    Column(
        Modifier
            .height(220.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Ad pages come only before items, so views is empty exactly when no media has loaded, and
        // the loading box shows until then.
        if (views.size > 0) {
            // rememberSaveable keeps the current page index across configuration changes.
            val selectedPage = rememberSaveable { mutableStateOf(0) }
            // This remember has no key, so the page range comes from views.size at the first
            // composition that has pages. With 22 pages, the range is 0 to 21.
            val pagerState = remember { PagerState(selectedPage.value, 0, views.size - 1) }
            CarouselScreen(
                pagerState = pagerState,
                items = views,
                selectedPage = selectedPage
            )
        } else LoadingBox()
    }
}
