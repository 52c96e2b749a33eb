/*
 * Shows the detail page for the role that WikiDataHolder currently holds. One saveable flag
 * switches between two views. With the flag off, a toolbar wraps a gradient list of the role's
 * rows, followed by media items from a BilibiliSpider keyed on the role's name. With the flag on,
 * a closeable album of the role's card images replaces the whole page. In the album, a second flag
 * and a saved path drive a full-screen image overlay, and a card's name button opens a media list.
 */
package mandi.transformer.ultraman.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import kotlinx.coroutines.flow.update
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.layout.ContentScale
import com.fennotix.wiki.ui.media.MediaListItems
import com.fennotix.wiki.ui.media.MediaListViewModel
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.appButton
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.AdConfigure
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.media.rememberMediaListViewModel
import com.fennotix.wiki.ui.spiderImpl.BilibiliSpider
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.ui.componets.ad.NativeToolBar
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.dialogs.autoFiveStar
import com.lanmetec.ui.dialogs.closeableDlg
import com.lanmetec.ui.image.ImageDetailScreen
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.navigation.NavigationDemoScreenProvider

@Composable
fun UltramanDetailScreen() {
    // Saveable, so the open album survives configuration changes; the album card's click sets it
    // to true.
    val imagesState = rememberSaveable {
        mutableStateOf(false)
    }
    // This sits in the composable body, so it runs on every composition, not only when the screen
    // is first shown.
    NavigationDemoScreenProvider.screen.update { }
    val roleInfo = WikiDataHolder.getCurrentData()
    // The early return skips the five-star prompt, the toolbar and the BackHandler below, so none
    // of them is active while the album is open.
    if (imagesState.value) {
        ImagesList(imagesState, roleInfo)
        return
    }
    autoFiveStar()
    NativeToolBar("UltramanDetailScreen") {
        // A role with no data gives an empty keyword instead of failing.
        val mediaListViewModel = BilibiliSpider().also {
            it.setKeyword(roleInfo?.name ?: "")
        }.rememberMediaListViewModel()
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .background(brush = Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = ultramanDetailListContent(roleInfo, mediaListViewModel, imagesState)
        )
    }
    // Reached only when the album is closed; a back press then pops the navigation stack.
    BackHandler(onBack = ultramanDetailBackAction)
}

@Composable
fun ImagesList(state: MutableState<Boolean>, roleInfo: RoleInfo?) {
    if (!state.value) return
    // Both values are saveable, so a card shown full screen stays open across recreation.
    val bigState = rememberSaveable {
        mutableStateOf(false)
    }
    val bigImagePath = rememberSaveable {
        mutableStateOf("")
    }
    Box {
        closeableDlg(state) {
            Column {
                LazyColumn(
                    modifier = Modifier
                        .background(brush = Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))
                        .weight(1f),
                    content = imagesListContent(roleInfo, bigState, bigImagePath)
                )
                // The weight of 1 on the list leaves the banner its own height at the bottom of
                // the column.
                banner()
            }
        }
        // Full-screen view of the selected image
        if (bigState.value) {
            // Box draws later children on top, so this overlay covers the album dialog. Closing it
            // hides the overlay and then asks for an ad named after this screen.
            ImageDetailScreen(bigImagePath.value) {
                NavigationDemoScreenProvider.secondaryScreen.update { }
                bigState.value = false
                AdConfigure.instance.showCp("ImageDetailScreen", 1) { }
            }
        }
    }
}

/**
 * As a top-level value, the same lambda instance is passed to BackHandler on every composition.
 */
private val ultramanDetailBackAction: () -> Unit = {
    NavHostControllerHolder.instance.popBackStack()
}

/**
 * The role's detail rows: its card with the summon button, its profile, the card album, its
 * facts, its items, its merge formula, then the videos found for its name.
 */
private fun ultramanDetailListContent(
    roleInfo: RoleInfo?,
    mediaListViewModel: MediaListViewModel,
    imagesState: MutableState<Boolean>
): LazyListScope.() -> Unit = {
    if (roleInfo != null) {
        // The item builders take their arguments wrapped in Ref.ObjectRef holders.
        val role = Ref.ObjectRef<RoleInfo>().apply { element = roleInfo }
        item { RoleInfoItem(role)(this) }
        item { RoleNameItem(role).run { Invoke() } }
        val imgs = Ref.ObjectRef<ArrayList<JSONObject>>().apply { element = roleInfo.json.collectJSONArray("imgs") }
        // For a role with zero "imgs" entries, the album card is left out.
        if (imgs.element.isNotEmpty()) {
            val state = Ref.ObjectRef<MutableState<Boolean>>().apply { element = imagesState }
            item { ImageCardItem(imgs, state).run { Invoke() } }
        }
        item { UltramanDetailRoleInfoList(role)(this) }
        // Each prop entry becomes its own list item.
        roleInfo.prop.forEach { item { UltramanDetailRoleItemContent(it)(this) } }
        // The hint row appears only when the role's "childs" array has at least one entry.
        if (roleInfo.json.collectJSONArray<JSONObject>("childs").isNotEmpty()) {
            item { UltramanOrbHintItem(role)(this) }
        }
        // This is inside the null check, so a missing role shows no media rows either.
        MediaListItems(mediaListViewModel)
    }
}

/**
 * The role's card album: a tap shows a card full screen, its name opens the videos about it.
 */
private fun imagesListContent(
    roleInfo: RoleInfo?,
    bigState: MutableState<Boolean>,
    bigImagePath: MutableState<String>
): LazyListScope.() -> Unit = {
    item(content = UltramanDetailScreenComposables.nativeAdItem)
    roleInfo?.json?.collectJSONArray<JSONObject>("imgs")?.forEach { json ->
        item {
            // Each "imgs" entry uses its "cover" for the image and its "name" for the button
            // label.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                ImageApp(
                    json.getStringOrEmpty("cover"),
                    Modifier.fillMaxWidth().clickable(onClick = UltramanImagesListItemClick(bigState, bigImagePath, json)),
                    contentScale = ContentScale.FillWidth
                )
                appButton(json.getStringOrEmpty("name"), onClick = UltramanImagesListItemNav(json))
            }
        }
    }
}
