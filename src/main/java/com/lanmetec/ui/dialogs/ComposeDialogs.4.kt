package com.lanmetec.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.compose.ui.R
import com.fennotix.domain.util.ChannelUtil
import com.fennotix.domain.util.KeyValueStore
import com.lanmetec.component.AdWebLoader
import com.lanmetec.component.ImageUtils
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.dialogs.rattingbar.RatingBar
import com.lanmetec.ui.dialogs.rattingbar.RatingBarStyle
import com.lanmetec.ui.dialogs.rattingbar.StepSize
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.iconSizeDp
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.spacingDp
import com.lanmetec.ui.theme.typography
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@Composable
fun fiveStar(dialogsState: MutableState<Boolean>, force: Boolean, onRate: (Int, String) -> Unit) {
    // Keyed on dialogsState so recompositions reuse the lambda. A different state object gets a
    // new one.
    val onDismiss = remember(dialogsState) {
        { dialogsState.value = false }
    }
    // Registered outside the visibility check, so while this is composed and force is false, every
    // back press is consumed here and clears dialogsState, even when the dialog is hidden.
    if (!force) BackHandler { onDismiss() }
    if (dialogsState.value) {
        // Remembered inside the visibility branch, so the rating is dropped when the dialog hides
        // and each showing starts again at 5.
        val rating = remember { mutableStateOf(5f) }
        AlertDialog(
            onDismissRequest = onDismiss, buttons = {},
            modifier = Modifier
                .clip(AppTheme.shapes.large)
                .border(
                    1.dp,
                    AppTheme.colors.onSurface.copy(alpha = 0.5f),
                    AppTheme.shapes.large
                )
                .padding(0.dp),
            title = {},
            text = {
                val r = getRating(rating)
                val color = AppTheme.colors.primary
                val soft = AppTheme.colors.primary.copy(alpha = 0.2f)
                Column(
                    Modifier
                        .fillMaxWidth(), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The message carries an "APPNAME" placeholder for the channel's app name
                    Text(
                        text = ImageUtils.getStringRes(R.string.five_star_message)
                            .replace("APPNAME", ChannelUtil.getAppName()),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.subtitle2
                    )
                    Spacer(modifier = Modifier.size(spacingDp(AppTheme.spacing)))
                    ImageApp(
                        "res/ic_five_star.gif", modifier = Modifier.size(48.dp),
                        gif = true,
                        contentScale = ContentScale.Crop
                    )
                    // Both callbacks write the same state, so the bar shows whichever value
                    // arrived last. StepSize.One keeps it to whole stars.
                    RatingBar(
                        value = r,
                        size = iconSizeDp(AppTheme.iconSize),
                        activeColor = color,
                        inactiveColor = soft,
                        stepSize = StepSize.ONE,
                        ratingBarStyle = RatingBarStyle.Normal,
                        onValueChange = RatingChangeFirst(rating),
                        onRatingChanged = RatingChangeSecond(rating)
                    )
                    Spacer(modifier = Modifier.size(spacingDp(AppTheme.spacing)))
                    val context = LocalContext.current
                    wrapContent {
                        // Receives the state object rather than its value, so the rating is read
                        // when the buttons use it, not when they are composed.
                        FiveStarSubmitButton(context, onDismiss, rating)
                    }
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        Text(
                            text = ImageUtils.getStringRes(R.string.five_star_cancel),
                            modifier = Modifier
                                .padding(12.dp)
                                .fillMaxWidth()
                                .clickable { onDismiss() },
                            color = AppTheme.colors.onSurface.copy(alpha = 0.5f),
                            textAlign = TextAlign.Right,
                            style = AppTheme.typography.button
                        )
                    }
                }
            }
        )
    }
}

internal fun setRating(state: MutableState<Float>, newValue: Float) {
    state.value = newValue
}

internal fun getRating(state: MutableState<Float>) = state.value

private val dataStoreLazy: Lazy<KeyValueStore> = KoinTools.injectPreferencesMgr()
private val settingsStoreLazy: Lazy<AdWebLoader> = KoinTools.injectLog("dialogs")

val settingsStore by settingsStoreLazy

/**
 * Both stores are created on first access of their delegating property, not at file load.
 */
val dataStore by dataStoreLazy

/**
 * Returns false when the key has never been written.
 */
fun isFiveStared(): Boolean = dataStore.getBoolean("is_five_stared", false)

// Expands the sheet when it is hidden, hides it otherwise, then updates the content visibility.
@OptIn(ExperimentalMaterialApi::class)
private fun switch(
    scope: CoroutineScope,
    bottomSheetScaffoldState: ModalBottomSheetState,
    sheetContentVisible: Ref.ObjectRef<MutableState<Boolean>>
) {
    scope.launch {
        // isVisible is also true when half expanded, so a half-expanded sheet is hidden rather
        // than expanded.
        if (!bottomSheetScaffoldState.isVisible) {
            bottomSheetScaffoldState.show()
            // The flag is set only after the expand animation finishes, and on hide it is cleared
            // only after the sheet is gone. If the coroutine is cancelled mid-animation, the flag
            // stays as it was.
            sheetContentVisible.element.value = true
        } else {
            bottomSheetScaffoldState.hide()
            sheetContentVisible.element.value = false
        }
    }
}
