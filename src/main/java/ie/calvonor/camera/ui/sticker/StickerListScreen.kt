/*
 * Shows a sticker picker that switches between a single button and a grid of entries loaded
 * through a WikiViewModel. Tapping a grid entry closes the grid and writes that entry's icon into
 * the caller's selected sticker. StickerListScreen drives the switch through the shared
 * listVisible state, and StickerInGrid draws each cell as a card with an image, a favourite badge,
 * property chips and a name. The badge has its own click handler, which flips the entry's
 * favourite flag and saves it without selecting the entry.
 */
package ie.calvonor.camera.ui.sticker

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.google.accompanist.insets.navigationBarsPadding
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper
import com.fennotix.wiki.ui.wiki.WikiListContent
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.fennotix.wiki.ui.wiki.iconTiny
import com.fennotix.wiki.ui.wiki.getComponent
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.selectedAlpha
import com.lanmetec.ui.theme.selectedColor
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.toDp
import ie.calvonor.camera.data.StickerInfo
import ie.calvonor.camera.data.StickerViewModelFactory

/**
 * The card click passes the whole RoleInfo to onClick. The badge's clickable is on a child
 * modifier, so tapping the badge runs only the favourite toggle. The height parameter sets the
 * main image height and scales the badge from it. For example, with height 60.dp, adj is 10.dp of
 * start and bottom padding, and the badge size is 60 / 3.5 ≈ 17.1.dp.
 */
@Composable
fun StickerInGrid(
    roleInfo: RoleInfo,
    height: Dp = AppTheme.defaultItemHeight().toDp(),
    onClick: (RoleInfo) -> Unit
) {
    getComponent().d { "RoleInGrid redraw" }
    val corner = MaterialTheme.shapes.small
    Card(
        shape = corner,
        modifier = Modifier
            .padding(2.dp)
            .clickable { onClick.invoke(roleInfo) },
        elevation = 1.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(2.dp)
                .fillMaxSize()
        ) {
            //角色图像
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // ContentScale.Fit keeps the whole icon visible inside the full-width box of the
                // given height. The badge is then aligned to TopEnd over it.
                ImageApp(
                    roleInfo.icon,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height),
                    contentScale = ContentScale.Fit
                )

                val adj = height / 6
                ImageApp(
                    "file:///android_asset/res/ic_fav.png",
                    modifier = Modifier
                        .padding(start = adj, bottom = adj)
                        .align(Alignment.TopEnd)
                        .size(height / 3.5f)
                        .clickable {
                            // This flips the same fav value that alpha and color read below, so
                            // the badge's look follows the toggle. saveFavStatus runs after the
                            // flip, so it receives the new value.
                            roleInfo.fav.value = !roleInfo.fav.value
                            WikiHelper.saveFavStatus(roleInfo)
                        }
                        .alpha(selectedAlpha(roleInfo.fav.value)),
                    color = selectedColor(roleInfo.fav.value)
                )

            }

            //图标类型组件
            Row(
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(2.dp)
                    .background(AppTheme.colors.background, AppTheme.shapes.small)
            ) {
                // Each prop entry becomes one column. e.first() selects the tiny icon and
                // e.third() supplies the caption text. With an empty prop list the row stays an
                // empty background strip.
                for (e in roleInfo.prop) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        iconTiny(e.first())
                        val color = MaterialTheme.colors.onSurface
                        val propValue = e.third()
                        Text(
                            propValue,
                            color = color,
                            style = MaterialTheme.typography.caption,
                        )
                    }
                }
            }

            //角色名
            Text(
                roleInfo.name,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.body2,
            )

        }
    }
}

/**
 * listVisible is state shared with the caller. When it is false only the button is composed; when
 * it is true the grid is composed in its place. selectedStickerInfo.path is only written, never
 * read, here.
 */
@ExperimentalFoundationApi
@Composable
fun StickerListScreen(listVisible: MutableState<Boolean>, selectedStickerInfo: StickerInfo) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd,
    ) {
        //显示列表按钮
        if (!listVisible.value)
            // The click sets listVisible to true, so the next recomposition takes the else branch
            // and replaces the button with the grid. navigationBarsPadding keeps the button clear
            // of the navigation bar.
            Button(
                onClick = {
                    listVisible.value = true
                },
                modifier = Modifier.navigationBarsPadding()
            ) {
                Text(text = "获取", color = Color.Black)
            }
        else {
            // The asset path is used both as the factory input and as the viewModel key. Reopening
            // the grid under the same ViewModelStoreOwner therefore gets the existing
            // WikiViewModel back, and the factory is used only when no model exists for that key.
            val model = "json/camera_creatures.json"
            val factory = StickerViewModelFactory(model)
            val vm: WikiViewModel = viewModel(
                key = model,
                factory = factory
            )
            //列表
            WikiListContent(
                vm,
                4,
                { role, height ->
                    StickerInGrid(
                        roleInfo = role, height = height,
                        onClick = {
                            listVisible.value = false
                            selectedStickerInfo.path.value = it.icon
                        }
                    )
                }
            )
        }
    }

    // Back hides the list while it shows; with the list hidden, back leaves the screen.
    BackHandler(listVisible.value) {
        logger.d { "BackHandler" }
        listVisible.value = false
    }


}
