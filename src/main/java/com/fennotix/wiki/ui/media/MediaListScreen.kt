/*
 * Renders pages of Media items held by a MediaListViewModel in Compose, with three card styles: a
 * wide row card, a grid card and a title-only tile. MediaListItems fills a LazyListScope: it calls
 * refresh() while no items are held, adds a loading item while loader.loading is true, lays items
 * out in rows of columnCount with a tall spacer every nativeRow rows, and ends with a footer that
 * requests the next page. Both MediaListScreen overloads host it in a LazyColumn.
 * MediaListScreenFixedDiscard draws at most maxRow rows in a plain Column without paging.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.size.Size
import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.SpiderSource
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.LoadingScreen
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.contentPadding
import com.lanmetec.ui.theme.medium
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.space
import com.lanmetec.ui.theme.typography

@Composable
fun LoadingMore(loading: MutableState<Boolean>) {
    // The Box's medium alpha combines with the text colour's 0.6 alpha, so the footer text is
    // drawn fainter than either would make it alone.
    Box(modifier = Modifier
        .padding(AppTheme.dimens().contentPadding())
        .alpha(AppTheme.alphas().medium())
        .fillMaxSize()
        , contentAlignment = Alignment.Center,
    ) {
        // Reading loading.value here makes the footer recompose when the next-page load starts or
        // ends.
        if (loading.value){
            Text(text = "Loading More", color = AppTheme.colors().onPrimary.copy(alpha = 0.6f))
        }else {
            Text(text = "Bottom", color = AppTheme.colors().onPrimary.copy(alpha = 0.6f))
        }

    }
}

/**
 * Wide card, 96dp high, with the image on the left and a text column on the right. The default
 * click handler may refer to item because that parameter is declared before it. The handler
 * selects the item in WikiDataHolder.secondarySelection and navigates to "news_detail".
 */
@Composable
fun MediaItem(
    item: Media,
    onMediaLClick: (Media) -> Unit = {
        WikiDataHolder.secondarySelection.select(item).navigate("news_detail")
    }
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp)
            .shadow(3.dp, AppTheme.shapes().large)
            .background(AppTheme.colors().background.copy(alpha = 0.8f))
            .clickable { onMediaLClick(item) }
    ) {
        Row(modifier = Modifier.height(96.dp)) {
            Box {
                // The image is laid out at 128 by 96 dp, requested at Size(200, 200) and cropped
                // to fill its bounds.
                ImageApp(
                    item.icon,
                    Modifier
                        .width(128.dp)
                        .height(96.dp),
                    Size(200, 200),
                    contentScale = ContentScale.Crop
                )
                // Declared after the image in the same Box, so the tag chips draw over its
                // top-start corner; each chip has only its bottom-end corner rounded.
                Row {
                    item.tags.forEach { tag ->
                        Text(
                            text = tag,
                            modifier = Modifier
                                .background(
                                    AppTheme.colors().secondary,
                                    RoundedCornerShape(bottomEnd = 5.dp)
                                )
                                .padding(start = 2.dp, end = 2.dp),
                            color = AppTheme.colors().onSecondary,
                            style = AppTheme.typography().caption
                        )
                    }
                }
                // align(BottomEnd) puts the date over the image's lower-right corner, and only its
                // top-start corner is rounded.
                Text(
                    text = item.date,
                    modifier = Modifier
                        .alpha(AppTheme.alphas().medium())
                        .background(
                            AppTheme.colors().background,
                            RoundedCornerShape(topStart = 5.dp)
                        )
                        .padding(start = 2.dp, end = 2.dp)
                        .align(Alignment.BottomEnd),
                    color = AppTheme.colors().onBackground,
                    style = AppTheme.typography().caption
                )
            }
            Spacer(Modifier.size(AppTheme.dimens().space()))
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
            ) {
                Text(
                    text = item.title,
                    modifier = Modifier.padding(top = 8.dp),
                    color = AppTheme.colors().onBackground,
                    style = AppTheme.typography().subtitle2
                )
                // Equal-weight spacers share the column's leftover height, so the title,
                // description and optional bottom line are spread down the 96dp row.
                Spacer(Modifier.weight(1f))
                Text(
                    text = item.des,
                    modifier = Modifier.alpha(AppTheme.alphas().medium()),
                    color = AppTheme.colors().onBackground,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography().caption
                )
                Spacer(Modifier.weight(1f))
                // The bottom line and its trailing spacer are added together, so when bottomDes is
                // empty the remaining two spacers split the free space.
                if (item.bottomDes.isNotEmpty()) {
                    Text(
                        text = item.bottomDes,
                        modifier = Modifier.alpha(AppTheme.alphas().medium()),
                        color = AppTheme.colors().onBackground,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography().caption
                    )
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Grid card. clip(shape) comes before border and clickable, so the cropped image and the click
 * ripple keep the large rounded shape. The Box aligns its content BottomCenter, so children
 * without their own align sit at the bottom, and later children draw over earlier ones.
 */
@Composable
fun MediaItemInGrid(
    item: Media,
    onMediaLClick: (Media) -> Unit = {
        WikiDataHolder.secondarySelection.select(item).navigate("news_detail")
    }
) {
    val shape = AppTheme.shapes().large
    Box(
        modifier = Modifier
            .clip(shape)
            .border(1.dp, AppTheme.colors().onSurface.copy(alpha = 0.5f), shape)
            .clickable { onMediaLClick(item) },
        contentAlignment = Alignment.BottomCenter
    ) {
        // Fills the card's width at a fixed 96dp height; unlike MediaItem, no request size is
        // passed.
        ImageApp(
            item.icon,
            Modifier
                .fillMaxWidth()
                .height(96.dp),
            contentScale = ContentScale.Crop
        )
        Row {
            item.tags.forEach { tag ->
                Text(
                    text = tag,
                    modifier = Modifier
                        .background(
                            AppTheme.colors().secondary,
                            RoundedCornerShape(bottomEnd = 5.dp)
                        )
                        .padding(start = 2.dp, end = 2.dp),
                    color = AppTheme.colors().onSecondary,
                    style = AppTheme.typography().caption
                )
            }
        }
        Text(
            text = item.date,
            modifier = Modifier
                .alpha(AppTheme.alphas().medium())
                .background(
                    AppTheme.colors().background,
                    RoundedCornerShape(topStart = 5.dp)
                )
                .padding(start = 2.dp, end = 2.dp)
                .align(Alignment.BottomEnd),
            color = AppTheme.colors().onBackground,
            style = AppTheme.typography().caption
        )
        // Drawn last, the nearly opaque title panel lies across the bottom of the card. The
        // description and bottom line are added only when non-empty, so the panel's height follows
        // its content.
        Column(
            modifier = Modifier
                .background(AppTheme.colors().surface.copy(alpha = 0.95f))
                .wrapContentHeight()
                .fillMaxWidth()
                .padding(2.dp)
        ) {
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors().onSurface.copy(alpha = 0.9f),
                textAlign = TextAlign.Center,
                style = AppTheme.typography().subtitle2
            )
            if (item.des.isNotEmpty()) {
                Text(
                    text = item.des,
                    modifier = Modifier.alpha(AppTheme.alphas().medium()),
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography().caption
                )
            }
            if (item.bottomDes.isNotEmpty()) {
                Text(
                    text = item.bottomDes,
                    modifier = Modifier.alpha(AppTheme.alphas().medium()),
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography().caption
                )
            }
        }
    }
}

/**
 * Title-only tile, 48dp high. Unlike the other cards it takes no click callback and always opens
 * "news_detail" for its item.
 */
@Composable
fun MediaItemText(item: Media) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors().background, AppTheme.shapes().small)
            .height(48.dp)
            .clickable {
                WikiDataHolder.secondarySelection.select(item).navigate("news_detail")
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = item.title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 4.dp),
            textAlign = TextAlign.Center,
            style = AppTheme.typography().subtitle2
        )
    }
}

/**
 * Not a composable itself: it adds entries to the enclosing LazyColumn, and only the lambdas
 * passed to item are composed. columnCount must be positive, since chunked throws otherwise, while
 * a nativeRow of zero or below turns the spacers off.
 */
fun LazyListScope.MediaListItems(
    mediaListViewModelImpl: MediaListViewModel,
    mediaItemContent: @Composable (item: Media) -> Unit = { item ->
        MediaItem(item = item)
    },
    columnCount: Int = 1,
    nativeRow: Int =3 * 4/*Native*/
) {
    // An empty list starts the first load; both screen functions make the same check before their
    // list content is built.
    if (mediaListViewModelImpl.mediaItems.isEmpty()) {
        koinProvider.i { "mediaListViewModelImpl.refresh() ${mediaListViewModelImpl.spider.siteName}" }
        mediaListViewModelImpl.refresh()
    }

    if (mediaListViewModelImpl.loader.loading.value) {

        item{
            // This item is only added while loader.loading is true, so the state it passes can be
            // a remembered constant true.
            LoadingScreen(
                remember { mutableStateOf(true) },
                modifier =
                Modifier.fillMaxSize(),
            )
        }
    }
    // chunked splits the items into rows: 7 items with columnCount 3 give groups of 3, 3 and 1.
    mediaListViewModelImpl.mediaItems.chunked(columnCount).forEach { group: List<Media> ->
        if (group.isNotEmpty()) {
            // indexOf returns the first equal element, so with duplicate items this is the index
            // of the earliest copy.
            val itemIndex = mediaListViewModelImpl.mediaItems.indexOf(group.first())

            // A spacer goes before every nativeIndex-th item. With nativeRow 12 and columnCount 2,
            // nativeIndex is 24, so the groups starting at items 0, 24 and 48 each get one.
            val nativeIndex = nativeRow * columnCount
            koinProvider.i {
                "itemIndex = ${if (nativeIndex != 0) itemIndex % nativeIndex else itemIndex}"
            }
            // The nativeRow > 0 test is evaluated first, so when nativeRow is 0 the modulo is
            // skipped and no division by zero occurs.
            if (nativeRow > 0 && (itemIndex % nativeIndex) == 0) {
                if (group.isNotEmpty()){
                    item{
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(AppTheme.dimens().space() * 6.2f))
                    }

                }
            }
            // Row spacing is 0 for a single column and 6 otherwise. Indexes at or past group.size
            // draw nothing, because the last group can be shorter than columnCount.
            item {
                RowSplit(
                    columnCount,
                    if (columnCount == 1) 0
                    else 6
                ) {
                    if (it < group.size) {
                        val item = group[it]
                        mediaItemContent(item)
                        koinProvider.i {
                            "item index = ${mediaListViewModelImpl.mediaItems.indexOf(item)}"
                        }
                    }
                }
            }
        }

    }
    item {
        LoadingMore(loading = mediaListViewModelImpl.loadingMoreLoader.loading)
        // The footer is composed once the list is scrolled to its end: each new batch of items
        // that reaches it asks for the next page.
        LaunchedEffect(mediaListViewModelImpl.mediaItems.size) {
            // Skipping the empty case leaves the first page to refresh(), so the footer does not
            // request a page before any items exist.
            if (mediaListViewModelImpl.mediaItems.isNotEmpty()) mediaListViewModelImpl.loadNextPage()
        }
    }
}

/**
 * Overload that obtains its view model with spider.rememberMediaListViewModel() and passes every
 * other argument through unchanged.
 */
@Composable
fun MediaListScreen(
    modifier: Modifier = Modifier,
    spider: SpiderSource,
    mediaItemContent: @Composable (item: Media) -> Unit = { item ->
        MediaItem(item = item)
    },
    columnCount: Int = 1,
    nativeRow: Int = 3*4/*Native*/,
) {
    MediaListScreen(modifier,spider.rememberMediaListViewModel(),mediaItemContent,columnCount, nativeRow=nativeRow)
}

@Composable
fun MediaListScreen(
    modifier: Modifier = Modifier,
    mediaListViewModelImpl: MediaListViewModel,
    mediaItemContent: @Composable (item: Media) -> Unit = { item ->
        MediaItem(item = item)
    },
    columnCount: Int = 1,
    nativeRow: Int = 3*4/*Native*/,
) {
    // Remembered so the scroll position survives recomposition.
    val state = rememberLazyListState()
    val log by KoinTools.injectLog("WikiList")
    log.i { "MediaListScreen redraw isLoading=${mediaListViewModelImpl.mediaItems.size}" }
    // Starts the first load while no items are held; MediaListItems repeats this check when the
    // lazy content is built.
    if (mediaListViewModelImpl.mediaItems.isEmpty()) {
        mediaListViewModelImpl.refresh()
    }
    Box(modifier=modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            state = state
        ) {
            MediaListItems(mediaListViewModelImpl, mediaItemContent, columnCount, nativeRow)
        }

    }


}

/**
 * Non-lazy preview of a source's list: every row is composed at once in a Column, only the first
 * maxRow rows are drawn, and no further page is requested.
 */
@Composable
fun MediaListScreenFixedDiscard(
    spider: SpiderSource,
    mediaItemContent: @Composable (item: Media) -> Unit = { item ->
        MediaItem(item = item)
    },
    columnCount: Int = 1,
    maxRow: Int = 8
) {
    val mediaListViewModelImpl = spider.rememberMediaListViewModel()
    val log by KoinTools.injectLog("WikiList")
    log.i { "MediaListScreen redraw isLoading=${mediaListViewModelImpl.mediaItems.size}" }
    if (mediaListViewModelImpl.mediaItems.isEmpty()) {
        mediaListViewModelImpl.refresh()
    }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            val list = mediaListViewModelImpl.mediaItems
            // The row count is lastIndex / columnCount + 1: 7 items with columnCount 3 give 6 / 3
            // + 1 = 3 rows. For an empty list, lastIndex is -1. With a columnCount above 1 that
            // gives 1 row, and with columnCount 1 it gives 0 rows; either way no group receives
            // items.
            val rows = (list.lastIndex / columnCount) + 1
            (0..<rows).forEach { row ->
                val group: MutableList<Media> = mutableListOf()
                (row * columnCount..<(row * columnCount + columnCount)).forEach { index: Int ->
                    if (index < list.lastIndex + 1) {
                        // The test index < lastIndex + 1 is index < size, so the last row stops at
                        // the end of the list.
                        group.add(list[index])
                    }

                }
                // Rows at or beyond maxRow are still grouped but never drawn, so with the default
                // of 8 at most 8 * columnCount items appear.
                if (group.isNotEmpty() && row < maxRow) {

                    RowSplit(columnCount) {
                        if (it < group.size) {
                            val item = group[it]
                            mediaItemContent(item)
                            koinProvider.i {
                                "MediaListScreenFixedDiscard item index = ${mediaListViewModelImpl.mediaItems.indexOf(item)}"
                            }
                        }

                    }
                }
            }
            // The link to the full list is offered only when the source has a non-blank siteName,
            // which becomes the navigation argument for "wiki_media_list".
            if (spider.siteName.isNotBlank()) {
                appButton(
                    "更多视频",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        NavHostControllerHolder.navigate("wiki_media_list", spider.siteName)
                    }
                )
            }
        }
        // Declared after the Column in the same Box, so the loading screen is drawn above the
        // rows; it is given the view model's loader.loading state.
        LoadingScreen(mediaListViewModelImpl.loader.loading)
    }

}
