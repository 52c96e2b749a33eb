package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.mApp
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.wiki.getComponent
import com.lanmetec.ui.componets.ad.BannerToolBar
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography

/**
 * This is held at file level, so it outlives composition and is shared by every caller.
 */
private var selectedRole: RoleInfo? = null

/**
 * These are loaded lazily on first access, not when the file is initialised.
 */
private val mMusicAdd by lazy { app.media.KSoundPool.load(app.App.app.resources.getResourceEntryName(R.raw.music_vvd_add)) }
private val mMusicSucceed by lazy { app.media.KSoundPool.load(app.App.app.resources.getResourceEntryName(R.raw.music_vvd_succeed)) }
private val mMusicFailed by lazy { app.media.KSoundPool.load(app.App.app.resources.getResourceEntryName(R.raw.music_vvd_failed)) }

/**
 * Unlocks the role, closes the dialog through state, and calls onGet only for a non-null role.
 */
private fun onAnswered(
    role: RoleInfo?,
    state: MutableState<Boolean>,
    onGet: () -> Unit
) {
    val fav = role?.fav
    fav?.value = true
    state.value = false
    if (role != null) {
        onGet()
    }

    // The ad call runs on every answer, even when role is null.
    AdConfigure.instance.showCp("onAnswered", 5) {
    }
}


@Composable
fun AnswerAlertHint(
    text: String
) {
    val modifier = Modifier
        .wrapContentSize()
        .padding(2.dp)
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.onPrimary,
        textAlign = TextAlign.Start,
        style = AppTheme.typography.subtitle1,
    )
}

@Composable
fun RowScope.ButtonNeedUnlock(
    role: RoleInfo?,
    text: String,
    onRoleClick: (RoleInfo) -> Unit
) {
    // A null role emits nothing, leaving its weighted slot out of the row.
    if (role != null) {
        // Every button in a row gets weight 1, so they share the row width equally. A short last
        // row stretches its buttons, and a single role fills the whole row.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colors.primary,
                                MaterialTheme.colors.background
                            )
                        )
                    )
                    .fillMaxWidth()
                    .padding(6.dp)
                    .clickable {
                        // A click only reaches onRoleClick once the role is unlocked through fav.
                        // Otherwise it just shows a short toast.
                        if (role.fav.value) {
                            onRoleClick(role)
                        } else {
                            android.widget.Toast.makeText(
                                AppProvider.application,
                                "融合成功后才能使用该功能",
                                android.widget.Toast.LENGTH_SHORT
                            ).show()
                        }
                    },
                textAlign = TextAlign.Center,
                color = AppTheme.colors.onSurface
            )
            // The badge is drawn over the top-end corner only while the role is still locked.
            if (!role.fav.value) {
                Text(
                    text = "未解锁",
                    modifier = Modifier
                        .background(
                            AppTheme.colors.background.copy(alpha = 0.8f),
                            RoundedCornerShape(bottomStart = 6.dp)
                        ).wrapContentSize()
                        .align(Alignment.TopEnd),
                    color = AppTheme.colors.onBackground.copy(alpha = 0.8f),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.overline
                )
            }
        }
    }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun MergeListContent(
    all: List<RoleInfo>,
    filter: FilterInfo,
    columnCount: Int = 3,
    onRoleClick: (RoleInfo) -> Unit
) {
    // Remembering the list state keeps the scroll position across recompositions.
    val lazyListState: LazyListState = rememberLazyListState()
    getComponent().configure {
    }

    BannerToolBar("orb_merge") {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))),
            state = lazyListState
        ) {
            // One row of role buttons per columnCount roles
            items(all.chunked(columnCount)) { rowRoles ->
                Row {
                    rowRoles.forEach { role ->
                        ButtonNeedUnlock(role, role.name, onRoleClick)
                    }
                }
            }
        }
    }

}
