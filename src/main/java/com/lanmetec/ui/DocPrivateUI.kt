/*
 * Holds the privacy-consent flow and the document dialogs. The consent screen shows links to two
 * HTML documents plus disagree and agree buttons. Agreeing stores doc_private in prefs and flips
 * the caller's state, and isDocPrivateAgreed reads that flag on later launches. docPrivateUI loads
 * an HTML asset, puts in the app name, appends a build label and renders it as HTML over a
 * background image. The settings dialog edits the personal_enable flag, which its two hosts keep
 * in storage by writing it back on each recomposition.
 */
package com.lanmetec.ui

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fennotix.compose.ui.R
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.ChannelUtil
import com.fennotix.domain.util.DateFormatter
import com.fennotix.domain.util.KeyValueStore
import com.fennotix.domain.util.storage
import com.lanmetec.component.ImageUtils
import com.lanmetec.component.KoinTools
import com.lanmetec.component.getActivity
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.dialogs.alertContent
import com.lanmetec.ui.dialogs.closeableDlg
import com.lanmetec.ui.dialogs.settingsStore
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes

/**
 * KeyValueStore from Koin, resolved on each read. The consent flag lives here, while the personal
 * flag is read and written through storage.
 */
val prefs: KeyValueStore by KoinTools.injectPreferencesMgr()

/**
 * True only after the agree button has stored the flag under this key.
 */
fun isDocPrivateAgreed(): Boolean {
    // WrappedScreen reads this once into remembered state, so later writes to prefs reach the UI
    // only through that state.
    return prefs.getBoolean("doc_private")
}

/**
 * display is the dialog's content state, so the flag that opens the dialog is the one closeableDlg
 * works with.
 */
@Composable
fun docPrivateDisplayScreen(display: MutableState<Boolean>) {
    closeableDlg(
        contentState = display
    ) {
        docPrivateUI()
    }
}

@Composable
fun docPrivateAgreeScreen(agreed: MutableState<Boolean>) {
    // Logs on every composition of this screen.
    settingsStore.log { "docPrivateAgreeScreen" }
    // Captured for the toast and for finishing the activity, both of which run later from
    // callbacks.
    val context = LocalContext.current
    // Everything here is composed only while consent is missing; once agreed becomes true the
    // screen draws nothing.
    if (!agreed.value) {
        // Back presses are taken over while consent is pending, so the user cannot leave this
        // screen without choosing.
        BackHandler {
            // Shows a short toast on every back press while consent is pending; the press does
            // nothing else.
            Toast.makeText(context, "需要同意该隐私权政策才能继续使用", Toast.LENGTH_SHORT).show()
        }
        // Local flags for the two document dialogs. Plain remember resets them if this screen
        // leaves composition.
        val stateDocPrivateUI = remember {
            mutableStateOf(false)
        }
        val userProtocolUI = remember {
            mutableStateOf(false)
        }
        // Full-screen vertical gradient from the primary colour to the background colour, with the
        // panel centred on it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background))),
            contentAlignment = Alignment.Center
        ) {

            // The panel takes 90% of the height and 80% of the width, on a translucent rounded
            // background.
            Column(
                modifier = Modifier
                    .background(
                        AppTheme.colors.onBackground.copy(alpha = 0.8f),
                        shape = AppTheme.shapes.large
                    )
                    .fillMaxHeight(0.9f)
                    .fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The weight lets the links area take the remaining height, which keeps the button
                // row at the bottom of the panel.
                LazyColumn(
                    Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both links sit in one item. A tap sets a flag, and the matching dialog
                    // appears on the next composition below.
                    item {
                        Text(
                            text = "用户协议",
                            modifier = Modifier
                                .clickable { userProtocolUI.value = true }
                                .padding(12.dp)
                        )
                        Text(
                            text = "隐私政策",
                            modifier = Modifier
                                .clickable { stateDocPrivateUI.value = true }
                                .padding(12.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.size(12.dp))
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Disagreeing finishes the activity without writing anything, so the screen
                    // returns on the next launch. If no activity is found, the safe call makes the
                    // tap do nothing.
                    OutlinedButton(
                        onClick = {
                            context.getActivity()?.finish()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .padding(0.dp)
                    ) {
                        Text("不同意")
                    }
                    Spacer(modifier = Modifier.size(12.dp))
                    // The stored flag serves later launches. Setting agreed.value makes the caller
                    // recompose into its agreed branch now.
                    Button(
                        onClick = {
                            prefs.putBoolean("doc_private", true)
                            agreed.value = true
                        },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("同意")
                    }
                }
            }
        }
        // The dialogs are composed after the Box, so they draw above the consent panel.
        if (userProtocolUI.value) {
            // Composition order decides stacking: if both flags are set, the privacy dialog,
            // composed last, draws on top.
            closeableDlg(
                contentState = userProtocolUI
            ) {
                userProtocolPage()
            }
        }
        if (stateDocPrivateUI.value) {
            closeableDlg(
                contentState = stateDocPrivateUI
            ) {
                docPrivateUI()
            }
        }
    }
}

/**
 * Relative to the assets directory, as readAssets opens it.
 */
val docPrivatePath = "config/doc_private.html"

/**
 * Loads an asset text file and replaces every occurrence of the APPNAME placeholder with the
 * app_name string resource.
 */
fun mkText(path: String): String {
    // A null processor skips decoding, so the HTML is used as stored. A missing file gives "", and
    // the page then shows only the build label.
    val replace = AssetUtil().setPath(
        path
    ).readAssets(null)
    // Logs the whole loaded document text.
    settingsStore.log { "readAssets$replace" }
    // Every occurrence is replaced. Example: "About APPNAME" gets the app_name string in place of
    // the placeholder.
    return replace
        .replace("APPNAME", ImageUtils.getStringRes(R.string.app_name))
}

/**
 * Nothing is remembered, so each composition rereads the asset and rebuilds the label. The label
 * is appVersion, then ".a" when ads are enabled, then ".less" or ".more" depending on the channel
 * flag, then "." and the formatted publish time. Example: version 1.2, ads on and the flag off
 * give "1.2.a.more." followed by the date.
 */
@Composable
fun docPrivateUI(path: String = docPrivatePath, modifier: Modifier = Modifier) {
    // Document text followed by version, ad flags and publish date
    val content = mkText(
        path
    ) + "<br><br>" + "${ChannelUtil.appVersion}${if (!AdConfigure.isAdEnabled()) "" else ".a"}${if (!AdConfigure.isHuaweiChannel) ".less" else ".more"}" + "." + DateFormatter.formatDate(
        ChannelUtil.publishTime
    )

    // Box returns Unit, so returning it simply ends the function.
    return Box(
        modifier = modifier
            .fillMaxSize()
            .clip(AppTheme.shapes.large),
        contentAlignment = Alignment.TopStart
    ) {
        // The background image is cropped to fill. The column above covers it with the background
        // colour at 90% opacity, so the text stays readable.
        ImageApp(
            R.mipmap.doc_background,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.copy(alpha = 0.9f)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole document is one lazy item, so it scrolls as a single block within the
            // weighted area.
            LazyColumn(
                Modifier.weight(1f)
            ) {
                item {
                    HtmlText(text = content, modifier = Modifier.padding(12.dp))
                }
            }
        }
    }
}

@Composable
fun settingDialog(display: MutableState<Boolean>, personalEnable: MutableState<Boolean>) {
    // Nothing, including the remembered sub-dialog flags below, is composed while the dialog is
    // hidden.
    if (!display.value) return
    // Plain remember, so open sub-dialogs reset when this dialog leaves composition.
    val showAgree = remember {
        mutableStateOf(false)
    }
    val showUserProtocol = remember {
        mutableStateOf(false)
    }
    // Both alertContent and the inner dialog's onClose work with display, so closing the inner
    // dialog hides the whole settings dialog.
    alertContent(display) {
        // This inner flag starts true and is local; closing is reported through onDismiss, which
        // hides the outer dialog.
        val state = remember {
            mutableStateOf(true)
        }
        closeableDlg(
            contentState = state, Modifier
                .align(Alignment.Center)
                .padding(bottom = 12.dp), onClose = {
                display.value = false
            }
        ) {
            Column(Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The switch writes straight into the caller's state; persisting it is left to
                    // the caller.
                    Text(text = "个性化推荐", modifier = Modifier.weight(1f))
                    Switch(
                        checked = personalEnable.value,
                        onCheckedChange = { personalEnable.value = it }
                    )
                }
                // The links only set local flags; the dialogs themselves are composed after the
                // closeable content.
                Text(
                    text = "隐私政策",
                    modifier = Modifier
                        .clickable { showAgree.value = true }
                        .padding(12.dp)
                )
                Text(
                    text = "用户协议",
                    modifier = Modifier
                        .clickable { showUserProtocol.value = true }
                        .padding(12.dp)
                )
            }
        }

        // Composed inside alertContent so the document dialogs sit over the settings dialog.
        if (showAgree.value) {
            docPrivateDisplayScreen(
                showAgree
            )
        }
        if (showUserProtocol.value) {
            userProtocolDialog(
                showUserProtocol
            )
        }
    }
}

/**
 * Relative to the assets directory, like docPrivatePath.
 */
val userProtocolPath = "config/doc_user_protocol.html"

/**
 * Same pattern as docPrivateDisplayScreen, with the user agreement page as the content.
 */
@Composable
fun userProtocolDialog(display: MutableState<Boolean>) {
    closeableDlg(
        contentState = display
    ) {
        userProtocolPage()
    }
}

@Composable
fun userProtocolPage() {
    // Reuses the document view, swapping only the asset path.
    docPrivateUI(
        userProtocolPath
    )
}

/**
 * Composes the caller's content with the current flag, then a settings icon that opens
 * settingDialog on the same state. The key defaults to personal_enable, the one settingScreen also
 * uses.
 */
@Composable
fun personalizedRecommendationsButton(
    key: String = "personal_enable",
    color: Color = AppTheme.colors.primary,
    content: @Composable (Boolean) -> Unit
) {
    // rememberSaveable keeps the dialog open across configuration changes.
    val settingDisplay = rememberSaveable {
        mutableStateOf(false)
    }
    // Starts from the stored flag, defaulting to true when the key has never been written;
    // rememberSaveable keeps the value across configuration changes.
    val state = rememberSaveable {
        mutableStateOf(
            storage.getBoolean(key, true)
        )
    }
    // Runs on every recomposition, so a value changed through the settings switch reaches storage
    // on the next recomposition, not inside the switch callback.
    storage.putBoolean(key, state.value)

    // Recomposes with the new value once the switch changes the shared state.
    content(
        state.value
    )
    // Loaded by an asset-relative path and tinted with the given colour at 80% alpha; the 2dp
    // padding falls inside the 32dp size.
    ImageApp(
        "res/ic_settings.png",
        Modifier
            .clickable {
                settingDisplay.value = true
            }
            .size(32.dp)
            .padding(2.dp),
        color = color.copy(alpha = 0.8f)
    )
    // Returns at once while settingDisplay is false, so calling it on every composition draws
    // nothing until the icon is tapped.
    settingDialog(
        settingDisplay,
        state
    )
}

/**
 * Same storage pattern as personalizedRecommendationsButton, but the caller owns visibility. Both
 * read and write personal_enable, so their states agree only through storage.
 */
@Composable
fun settingScreen(display: MutableState<Boolean>) {
    val personKey = "personal_enable"
    val state = rememberSaveable {
        mutableStateOf(
            storage.getBoolean(personKey, true)
        )
    }
    // Writes this screen's state back on every recomposition; the dialog's switch changes this
    // same state.
    storage.putBoolean(personKey, state.value)
    // The switch in this dialog changes state, and the write above stores the new value on the
    // next recomposition.
    settingDialog(
        display,
        state
    )
}
