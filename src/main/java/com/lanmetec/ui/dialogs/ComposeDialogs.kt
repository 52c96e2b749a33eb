/*
 * Compose helpers for dialogs, sheets and hint badges. Most of them show their content only while
 * a caller-owned MutableState<Boolean> is true, and they clear that flag on back press, outside
 * tap, close button or confirm, so a caller reopens one by setting the flag again. Several nest:
 * alertInput draws closeableDlg inside alertContent's platform Dialog, and searchButton opens
 * alertInput and keeps its search history in the shared key-value store. autoFiveStar and
 * btnFiveStar open fiveStar, whose star bar works on a remembered Float that getRating reads. Hint
 * badges remember a click by storing their value under a key, and the bottom-sheet helpers compose
 * the sheet's content only while it is marked visible.
 */
package com.lanmetec.ui.dialogs

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fennotix.compose.ui.R
import com.fennotix.domain.util.ChannelUtil
import com.fennotix.domain.util.KeyValueStore
import com.fennotix.domain.util.isFrozen
import com.fennotix.domain.util.minSideDp
import com.fennotix.domain.util.runThenFreeze
import com.lanmetec.component.ILog
import com.lanmetec.component.ImageUtils
import com.lanmetec.component.KoinTools
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.joinList
import com.lanmetec.component.repeatTimes
import com.lanmetec.component.splitToList
import com.lanmetec.ui.componets.AppButton
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.ad.banner
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.dialogs.rattingbar.RatingBar
import com.lanmetec.ui.dialogs.rattingbar.RatingBarStyle
import com.lanmetec.ui.dialogs.rattingbar.StepSize
import com.lanmetec.ui.dialogs.settingsStore
import com.lanmetec.ui.player.media
import com.lanmetec.ui.shop.ShopUtil
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.blockSpacing
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.currentTheme
import com.lanmetec.ui.theme.dotSpacing
import com.lanmetec.ui.theme.iconSizeDp
import com.lanmetec.ui.theme.shape
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.spacingDp
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.titleRow
import com.lanmetec.ui.theme.titleRowTop
import com.lanmetec.ui.theme.toDp
import com.lanmetec.ui.theme.typography
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * Draws a full-screen scrim at 80% background alpha with the content centred on it. A tap on the
 * scrim, or on any part of the content that does not handle clicks itself, calls onDismiss. The
 * function never clears dialogsState, so onDismiss must do that to hide it.
 */
@Composable
fun message(
    dialogsState: MutableState<Boolean>,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    if (dialogsState.value) {
        Box (
            modifier = Modifier
                .fillMaxSize()
                .background(
                    AppTheme.colors().background.copy(alpha = 0.8f)
                )
                .clickable { onDismiss() },
            contentAlignment = Alignment.Center
        ) {
            content()
        }
        // Registered only while the flag is true, so a back press reaches other handlers when the
        // overlay is hidden.
        BackHandler { onDismiss() }
    }
}

/**
 * Gives the delegated property's getter the JVM name preferencesStore; Kotlin code reads it as
 * preferences or through getPreferences below.
 */
@get:JvmName("preferencesStore")
val preferences by KoinTools.injectPreferencesMgr()

fun getPreferences(): KeyValueStore = preferences


@Composable
fun shareApp(
    title: String,
    content: String,
) {
}

/**
 * Shows a search icon that opens an input dialog with history and suggestions. The defaultKeywords
 * default is evaluated on each call that omits it: it parses ShopUtil.shopKeyWords as a JSON array
 * of strings. runCatching swallows a parse failure and keeps whatever items were added before it,
 * so bad JSON gives an empty or partial list.
 */
@Composable
fun RowScope.searchButton(
    historyKey: String = "search_histroy_list",
    color: Color = AppTheme.colors().onPrimary,
    defaultKeywords: ArrayList<String> = run {
        val keywordsJson = ShopUtil.shopKeyWords
        var result = ArrayList<String>()
        runCatching {
            JSONArray(keywordsJson).forEachJSONItem {
                result.add(it.toString())
            }
        }
        result
    },
    onDone: (String) -> Unit
) {
    // 文本搜索按钮
    var inputState = remember { mutableStateOf(false) }
    // While the dialog is open, history is reread from the store on each recomposition.
    // Suggestions list the history first and then the defaults, and the newest history entry
    // pre-fills the field. For example, stored history a,b with default x gives suggestions a,b,x
    // and the field starts as "a".
    if (inputState.value) {
        var lastInputList = getPreferences().getString(
            historyKey, ""
        ).splitToList()
        alertInput(inputState, lastInputList.getOrNull(0) ?: "", ArrayList<String>().also {
            it.addAll(lastInputList)
            it.addAll(defaultKeywords)
        }, {
            // Blank input is dropped: alertInput has already closed the dialog, so nothing is
            // saved and onDone is not called. A default keyword is never added to history. Any
            // other text is deduplicated and moved to the front, so history b,a plus input "a"
            // becomes a,b. History holds the trimmed text, while the event and onDone receive the
            // text as typed.
            var input = it.trim().toString()
            if (!input.isBlank()) {
                // 保存搜索历史
                if (!defaultKeywords.contains(input)) {
                    lastInputList.removeAll { it == input }
                    lastInputList.add(0, input)
                }
                // Written even when the list is unchanged, for example after choosing a default
                // keyword.
                getPreferences().putString(historyKey, lastInputList.joinList())
                // 统计
                media.onEvent("shop_search", it)
                // 事件
                onDone(it)
            }
        })
    }
    // The 36 dp box with 6 dp padding leaves a 24 dp icon. A tap only sets the flag, and the
    // dialog appears on the next recomposition.
    ImageApp(
        "res/ic_search.png",
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .size(36.dp)
            .padding(6.dp)
            .clickable {
                inputState.value = true
            },
        color = color
    )
}

/**
 * Half-transparent grey used for the borders of the input field and the suggestion list.
 */
private val gravish = Color.Gray.copy(alpha = 0.5f)

/** Text that is a web address stands out in the primary colour; other text, unless marked, not. */
@Composable
private fun colorOfBaseUrl(text: String, marked: Boolean) =
    if (marked || text.startsWith("http")) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface

val closeIcon = R.drawable.ic_baseline_close_24

/**
 * Compiled on first use into a java.util.regex.Pattern that matches a bracketed token. Group 1 is
 * a key without spaces, and group 3 is optional text after one space, up to the closing bracket.
 * For example, "[home Go home]" gives key "home" and text "Go home".
 */
private val linkKeyRegex by lazy {
    Regex("\\[(\\S+)( ([^]]+))?]").toPattern();
}

/**
 * Shows a text field with an optional suggestion list and Cancel and Done actions. Both actions
 * clear state, and only Done passes the current text to onDone.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun alertInput(
    state: MutableState<Boolean>,
    default: String,
    keywords: List<String> = ArrayList(),
    onDone: (String) -> Unit
) {
    // Saveable, so typed text survives configuration changes. default is read only when the state
    // is first created, so a new default is ignored while alertInput stays in the composition.
    val inputValue = rememberSaveable { mutableStateOf(default) }

    // alertContent supplies the platform Dialog and outside-tap dismissal. closeableDlg adds the
    // close button and back handling. Both read the same flag, so clearing it hides both layers.
    alertContent(state) {
        closeableDlg(state) {
            Column(
                modifier = Modifier
                    .background(
                        MaterialTheme.colorScheme.surface,
                        shape = MaterialTheme.shapes.medium
                    )
                    .padding(start = 15.dp, top = 5.dp, end = 15.dp, bottom = 10.dp)
                , verticalArrangement = Arrangement.Top
                , horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Holds the text field's measured size so the suggestion list can match its width.
                // It starts as zero, so the list is 0 dp wide until the first layout pass reports
                // a size.
                var textSize by remember { mutableStateOf(IntSize.Zero) }

                BasicTextField(inputValue.value,
                    onValueChange = { inputValue.value = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            MaterialTheme.colorScheme.surface,
                            shape = MaterialTheme.shapes.extraSmall
                        )
                        .border(1.dp, gravish)
                        .padding(8.dp)
                        .onGloballyPositioned {
                            textSize = it.size
                        },
                    textStyle = TextStyle.Default.copy(
                        color = MaterialTheme.colorScheme.onBackground
                    )
                )

                // The suggestion list is only built when there are keywords. It is between 100 and
                // 300 dp tall and scrolls when the entries exceed that.
                if (keywords.isNotEmpty()) {
                    val verScrollState = rememberScrollState()
                    Column(modifier = Modifier
                        .heightIn(100.dp, 300.dp)
                        .width(with(LocalDensity.current) {
                            textSize.width.toDp()
                        })
                        .background(
                            MaterialTheme.colorScheme.surface,
                            shape = MaterialTheme.shapes.small
                        )
                        .verticalScroll(verScrollState)
                        .padding(2.dp)
                        .border(1.dp, gravish)
                        ,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // colorOfBaseUrl shows entries that start with "http" in the primary
                        // colour and all others in onSurface.
                        keywords.forEach { kw ->
                            Text(kw,
                                color = colorOfBaseUrl(kw, false),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.colorScheme.surface)
                                    .padding(start = 10.dp, top = 3.dp, end = 10.dp, bottom = 3.dp)
                                    .combinedClickable(false, onClick = {}, onLongClick = {
                                        inputValue.value = kw
                                    })
                            )
                        }
                    }
                }

                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.End
                ) {
                    // Cancel only clears the flag, and onDone is not called.
                    Text(stringResource(R.string.text_cancel),
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable {
                                state.value = false
                            },
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                    // The flag is cleared before onDone runs, and the text is passed unfiltered,
                    // so a blank entry also reaches onDone.
                    Text(stringResource(R.string.text_done),
                        modifier = Modifier
                            .padding(5.dp)
                            .clickable {
                                state.value = false
                                onDone(inputValue.value)
                            },
                        color = MaterialTheme.colorScheme.onSurface
                    )
                }
            }
        }
    }
}

/**
 * Shows a message dialog with an optional icon and one button, framed by closeableDlg with no
 * border.
 */
@Composable
fun alertMessage(
    state: MutableState<Boolean>,
    msg: String,
    icon: String?,
    btnString: String,
    onOk: () -> Unit
) {
    // The early return means neither the BackHandler nor the Dialog exists while the flag is
    // false.
    if (!state.value) { return }

    BackHandler {
        state.value = false
    }

    // A back press or an outside tap on the Dialog window just clears the flag, and onOk is not
    // called.
    Dialog(onDismissRequest = {
        state.value = false
    }) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            closeableDlg(state, Modifier.wrapContentHeight(), 0.dp) {
                AlertMessageContent(msg, 0, icon, btnString, onOk, state)
            }
        }
    }
}

/**
 * Opens the rating dialog on its own, unless the stored five-star flag is already set. The freeze
 * period passed to runThenFreeze is 24*60*60 = 86400 seconds. The block returns the value it
 * receives. When that value comes back non-null it is logged, and a value of 1 or more opens the
 * dialog.
 */
@Composable
fun autoFiveStar() {
    val state = remember { mutableStateOf(false) }
    if (isFiveStared()) { return }

    // runs at most once per day
    runThenFreeze("autoFiveStar", 24 * 60 * 60L) {
        it
    }?.let {
        settingsStore.log { "runThenFreeze count = $it" }

        if (it >= 1) {
            state.value = true
        }

        // force is false here, so fiveStar also registers its own back handler.
        fiveStar(state, false) { _, _ ->
        }
    }
}

/**
 * Back arrow for a title row: 36 dp with 6 dp padding leaves a 24 dp icon, tinted with the theme's
 * onPrimary colour.
 */
@Composable
fun RowScope.backButton(onClick: () -> Unit = {}) {
    val tint = themeColors(AppTheme).onPrimary
    val modifier = Modifier
        .align(Alignment.CenterVertically)
        .size(36.dp)
        .padding(6.dp)
    ImageApp(
        "res/ic_back.png",
        modifier = modifier.clickable(onClick = onClick),
        color = Color(tint.value)
    )
}

/**
 * Wraps content in a modal bottom sheet that starts hidden. The BackHandler is always enabled, so
 * every back press is consumed: a hidden sheet opens and a visible one closes.
 */
@ExperimentalMaterialApi
@Composable
fun bottomSheet(sheetContent: @Composable () -> Unit, content: @Composable () -> Unit) {
    val bottomSheetScaffoldState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    val coroutineScope = rememberCoroutineScope()
    // Saveable flag that decides whether the sheet's real content is composed, so the choice
    // survives configuration changes.
    val sheetContentVisible = rememberSaveable { mutableStateOf(false) }
    val shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)

    ModalBottomSheetLayout(
        sheetState = bottomSheetScaffoldState,
        sheetShape = shape,
        sheetContent = {
            BottomSheetContent(sheetContentVisible) {
                sheetContent()
            }
        },
        content = content
    )

    BackHandler {
        toggleBottomSheet(coroutineScope, bottomSheetScaffoldState, sheetContentVisible)
    }
}

// Sheet content is only composed while it is marked visible; otherwise an empty text keeps the sheet measurable.
@Composable
private fun BottomSheetContent(sheetContentVisibility: MutableState<Boolean>, content: @Composable () -> Unit) {
    if (sheetContentVisibility.value) content() else Text("")
}

/**
 * On hide, the content is dropped 200 ms after hide() returns, so it stays in place while the
 * sheet slides away. On show, the content is composed 100 ms before show(), so the sheet has real
 * height to expand to.
 */
@ExperimentalMaterialApi
private fun toggleBottomSheet(
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    sheetContentVisibility: MutableState<Boolean>
) {
    scope.launch {
        if (state.isVisible) {
            state.hide()
            delay(200)
            sheetContentVisibility.value = false
        } else {
            sheetContentVisibility.value = true
            delay(100)
            state.show()
        }
    }
}

/**
 * Star-rating dialog that reads and writes a 1-step rating. With force false, a BackHandler that
 * clears the flag is registered on every composition, whether or not the dialog is showing. With
 * force true, none is registered here.
 */
@Composable
fun fiveStar(dialogsState: MutableState<Boolean>, force: Boolean, onRate: (Int, String) -> Unit) {
    // Keyed on the state object, so the lambda is rebuilt only when a different MutableState is
    // passed in.
    val onDismiss = remember(dialogsState) {
        { dialogsState.value = false }
    }
    if (!force) BackHandler { onDismiss() }
    if (dialogsState.value) {
        // Remembered inside the if block, so the rating resets to 5 each time the dialog is
        // reopened.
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
                    // Both callbacks are built around the same rating state that r reads.
                    // StepSize.ONE limits the bar to whole stars.
                    RatingBar(
                        value = r,
                        size = iconSizeDp(AppTheme.iconSize),
                        activeColor = color,
                        inactiveColor = soft,
                        stepSize = StepSize.ONE,
                        ratingBarStyle = RatingBarStyle.Normal,
                        onValueChange = RatingValueChangeAction(rating),
                        onRatingChanged = RatingChangedAction(rating)
                    )
                    Spacer(modifier = Modifier.size(spacingDp(AppTheme.spacing)))
                    val context = LocalContext.current
                    // The submit button gets the Activity context, the dismiss lambda and the
                    // rating state.
                    wrapContent {
                        FiveStarSubmitButton(context, onDismiss, rating)
                    }
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                        // A full-width, right-aligned text that only dismisses.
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

/**
 * Plain accessors for the rating state used by the dialog above.
 */
internal fun setRating(state: MutableState<Float>, newValue: Float) {
    state.value = newValue
}

internal fun getRating(state: MutableState<Float>) = state.value

private val dataStoreLazy: Lazy<KeyValueStore> = KoinTools.injectPreferencesMgr()
/**
 * settingsStore is an ILog obtained with the tag "dialogs", and this file logs through it.
 */
private val settingsStoreLazy: Lazy<ILog> = KoinTools.injectLog("dialogs")

val settingsStore by settingsStoreLazy

val dataStore by dataStoreLazy

/**
 * Reads "is_five_stared", which counts as false when absent. autoFiveStar stops once the flag is
 * true, and btnFiveStar stops too unless alwaysShow is set.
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
        if (!bottomSheetScaffoldState.isVisible) {
            bottomSheetScaffoldState.show()
            sheetContentVisible.element.value = true
        } else {
            bottomSheetScaffoldState.hide()
            sheetContentVisible.element.value = false
        }
    }
}

/**
 * Lists strings in an AlertDialog and reports the tapped row's index. It has no flag of its own,
 * so the caller composes it only when needed. A back press or outside tap calls onDismissRequest.
 * A row tap only calls onClick, so the caller must close the dialog itself.
 */
@Composable
fun showSelect(
    arrayList: List<String>,
    onDismissRequest:()->Unit,
    onClick:(Int)->Unit
){
    BackHandler {
        onDismissRequest.invoke()
    }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        buttons = {},
        modifier = Modifier.fillMaxWidth(),
        text = {
            LazyColumn(content = {
                itemsIndexed(arrayList){i,item->
                    Row(modifier = Modifier.clickable {
                        onClick.invoke(i)
                    }, verticalAlignment = Alignment.CenterVertically,horizontalArrangement = Arrangement.Start){
                        Text(text = item)
                    }
                }
            })
        })
}

/**
 * 在内容底部显示 value 提示；点击后把 value 记录到 key 下，
 * 之后不再显示提示（alwaysShowHint 为 true 时始终显示）
 */
@Composable
fun BoxHintBottomWrap(key:String,value:String,alwaysShowHint:Boolean=false,onClick:()->Unit,
                      modifier: Modifier = Modifier,content: @Composable () -> Unit){
    // The hint counts as clicked only when the stored string equals value exactly. Storing a
    // different value under the same key brings the badge back.
    val clicked = getPreferences().getString(key) == value
    val showHint = !clicked || alwaysShowHint

    // onClick runs before the value is stored, on every click, including after the first.
    Box(modifier = modifier
        .clickable {
            onClick.invoke()
            getPreferences().putString(key, value)
        }
        .wrapContentSize(), contentAlignment = Alignment.BottomCenter) {
        content.invoke()
        // An empty value never shows a badge, whatever alwaysShowHint says.
        if (value.isNotEmpty() && showHint) {
            Text(text = value, style = AppTheme.typography().caption,
                color = AppTheme.currentTheme().onError, textAlign = TextAlign.Center,
                modifier = Modifier
                    .background(AppTheme.currentTheme().primary,
                        shape = AppTheme.shape().medium)
                    .padding(start = 6.dp, top = 0.dp, end = 6.dp, bottom = 2.dp)
                    .scale(0.9f))
        }
    }
}

    /**
     * Wraps [content] with a small hint badge in the top end corner. Clicking stores [value] under [key];
     * once the stored value matches, the hint is hidden unless [alwaysShowHint] is set.
     */
    @Composable
    fun BoxHintWrap(
        key: String,
        value: String,
        jumpWhenNeverClicked: Boolean = false,
        alwaysShowHint: Boolean = false,
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        // isHintVisible reduces to "not clicked, or alwaysShowHint", the same rule as
        // BoxHintBottomWrap.
        val clickedHint = preferences.getString(key) == value
        val isHintVisible = !(clickedHint && !alwaysShowHint)
        // The animated value is scaled by 30 in graphicsLayer pixels. It only applies while
        // jumpWhenNeverClicked is set and the stored value does not yet match, so a value of 1
        // shifts the box 30 px down.
        val jumpAnimate = scaleAnimate(from = 0f, to = 1f)
        Box(
            modifier
                .graphicsLayer {
                    if (jumpWhenNeverClicked && !clickedHint) {
                        translationY = jumpAnimate * 30
                    }
                }
                .clickable {
                    onClick().also {
                        preferences.putString(key, value)
                    }
                }
                .wrapContentSize(),
            contentAlignment = Alignment.TopEnd
        ) {
            content()
            if (value.isNotEmpty() && isHintVisible) {
                // A badge that stays visible after a click because of alwaysShowHint switches from
                // primary to onBackground, which marks it as seen.
                val backgroundColor =
                    if (clickedHint) AppTheme.colors.onBackground else AppTheme.colors.primary
                Text(value,
                    Modifier
                        .background(backgroundColor, AppTheme.shapes.large)
                        .padding(start = 3.dp, end = 3.dp),
                    color = AppTheme.colors.onPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.overline
                )
            }
        }
    }

// Full-screen closeable dialog that draws its content inside a bordered box
// with a close button and an optional ad banner below.
@Composable
fun CloseableDlgFullScreen(
    contentState: MutableState<Boolean>,
    modifier: Modifier = Modifier.background(
        AppTheme.colors.onBackground.copy(0.5f)
    ),
    borderWidth: Dp = 1.dp,
    adPlace: String = "",
    onClose: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Lays out in a Column: the dialog box takes weight 1 and the optional banner keeps its own
    // height below it.
    if (!contentState.value) return

    Column(){
        Box(
            modifier
                .weight(1f)
            ,
            contentAlignment = Alignment.TopEnd
        ) {
            // Back clears the flag but, unlike the close button, does not call onClose.
            BackHandler {
                contentState.value = false
            }
            Box(
                Modifier
                    .padding(6.dp)
                    .border(
                        borderWidth,
                        color = AppTheme.colors.background.copy(0.8f),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                content()
            }
            // The close button clears the flag first and then calls onClose. It is drawn after the
            // content, so it sits on top at the top-start corner.
            closeButton(modifier = Modifier
                .clickable {
                    contentState.value = false
                    onClose.invoke()
                }
                .align(Alignment.TopStart))
        }
        // A blank adPlace shows no banner.
        if(adPlace.isNotBlank()) {
            banner(adPlace)
        }
    }
}

/**
 * Section block: a row with a 6 dp dot and a caption title in the same colour, followed by the
 * content below a block spacer. The title row uses the theme's titleRow alpha.
 */
@Composable
fun TitleBlock(
    title: String,
    color: Color = AppTheme.colors.background,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .alpha(AppTheme.alpha.titleRow)
                .padding(top = AppTheme.dp.titleRowTop),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Spacer(modifier = Modifier.size(AppTheme.dp.blockSpacing))
            Box(
                modifier = Modifier
                    .size(6.dp)
                    .clip(CircleShape)
                    .align(Alignment.CenterVertically)
                    .background(color = color)
            )
            Spacer(modifier = Modifier.size(AppTheme.dp.dotSpacing))
            Text(text = title, color = color, style = AppTheme.typography.caption)
        }
        Spacer(modifier = Modifier.size(AppTheme.dp.blockSpacing))
        content()
    }
}

/**
 * Hosts content in a platform Dialog. usePlatformDefaultWidth is false so the window takes the
 * modifier's width, which by default is full height and 1f.minSideDp() dp wide.
 */
@Composable
fun alertContent(
    state: MutableState<Boolean>,
    modifier: Modifier = Modifier
        .fillMaxHeight()
        .width(1f.minSideDp().dp),
    onDismiss: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    if (!state.value) {
        return
    }

    // Keyed on state and onDismiss, so passing a new onDismiss lambda rebuilds it. An outside tap
    // or back press on the Dialog clears the flag and then calls onDismiss.
    val dismiss = remember(state, onDismiss) {
        {
            state.value = false
            onDismiss()
        }
    }
    Dialog(
        onDismissRequest = dismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            content()
        }
    }
}

// Dialog helpers: the five-star rating button, a generic circular icon button and a close button.



@Composable
fun btnFiveStar(
    iconSize: Int = 56,
    alwaysShow: Boolean = false,
    iconColor: Color? = AppTheme.colors.onBackground.copy(alpha = 0.8f)
) {
    // Hidden once the rating flag is set, unless alwaysShow is true, and also hidden while
    // isFrozen() is false.
    if (isFiveStared() && !alwaysShow) return
    if (!isFrozen()) return
    var fiveStartState = remember { mutableStateOf(false) }
    // force is true, so no extra back handler is registered. The dialog is composed before the
    // button but only shows once the flag is set.
    fiveStar(fiveStartState, true) { _, _ -> }

    // The Column click and the hint wrapper's click both open the rating dialog.
    Column(
        Modifier
            .wrapContentHeight()
            .clickable { fiveStartState.value = true },
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // alwaysShowHint is true, so the badge stays visible after clicks. Each click also stores
        // its text under "ic_five_star".
        BoxHintBottomWrap(
            "ic_five_star",
            "评五星", true, { fiveStartState.value = true })
        {
            circleButton(
                "res/ic_five_star.gif",
                iconSize,
                6,
                iconColor = iconColor,
                modifier = Modifier
                    .padding(bottom = 6.dp)
                    .size(iconSize.dp)
            )
        }
    }

}

/**
 * backgroundColor is a packed Color value passed as a Long. Converting it back with toULong
 * restores the same bits for Color.
 */
@Composable
fun circleButton(
    data: Any,
    size: Int = 36,
    contentPadding: Int = 2,
    backgroundColor: Long = AppTheme.colors.background.value.toLong(),
    shadowWidth: Int = 5,
    iconColor: Color? = AppTheme.colors.onBackground.copy(alpha = 0.8f),
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .size(size.dp)
            .shadow(
                shadowWidth.dp,
                CircleShape
            )

            .background(
                color = Color(backgroundColor.toULong()),
                CircleShape
            )
            .padding(contentPadding.dp),
        Alignment.Center
    ) {
        // The icon is size - contentPadding - 4 dp wide. With the defaults that is 36 - 2 - 4 = 30
        // dp, inside the 32 dp left after 2 dp of padding on each side.
        ImageApp(
            data, Modifier.size((size - contentPadding - 4).dp).align(Alignment.Center),
            color = iconColor, contentScale = ContentScale.Fit
        )
    }
}

/**
 * A circleButton with the close image and the remaining defaults. Callers attach the click
 * behaviour through modifier.
 */
@Composable
fun closeButton(size: Int = 36, modifier: Modifier = Modifier) {
    circleButton(
        "res/ic_close_ad.png", size,
        modifier = modifier
    )
}

// Members used here but defined elsewhere in the file:
//   fun closeButton(i: Int, modifier: Modifier)


@Composable
fun closeableDlg(
    contentState: MutableState<Boolean>,
    modifier: Modifier = Modifier
        .background(themeColors(AppTheme.theme).onBackground.copy(alpha = 0.8f))
        .padding(bottom = 12.dp),
    borderWidth: Dp = 1.dp,
    adPlace: String = "",
    onClose: () -> Unit = {},
    content: @Composable () -> Unit
) {
    // Like CloseableDlgFullScreen, but the close button sits at the bottom centre. The content has
    // 16 dp of bottom padding so the button overlaps its lower edge.
    if (contentState.value) {
        Column {
            // weight(1f) gives the dialog all the Column height not taken by the optional banner.
            Box(modifier.weight(1f), contentAlignment = Alignment.TopEnd) {
                // Back only clears the flag. The close button also calls onClose.
                BackHandler {
                    contentState.value = false
                }
                Box(
                    modifier = Modifier
                        .padding(start = 6.dp, top = 6.dp, end = 6.dp, bottom = 16.dp)
                        .border(
                            width = borderWidth,
                            color = themeColors(AppTheme.theme).background.copy(alpha = 0.8f),
                            shape = RoundedCornerShape(12.dp)
                        )
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    content()
                }
                closeButton(
                    modifier = Modifier
                        .clickable { contentState.value = false; onClose() }
                        .align(Alignment.BottomCenter))
            }
            if (adPlace.isNotBlank()) {
                banner(adPlace)
            }
        }
    }
}

/**
 * 右上角带关闭按钮的对话框
 */
@Composable
fun closeableDlgTopRight(
    contentState: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onClose:() -> Unit = {},
    content:@Composable () -> Unit
) {
    // The Surface is padded 12 dp at the start, top and end with no bottom padding. Only its top
    // corners are rounded.
    if (!contentState.value) return
    Box(
        modifier = modifier.background(color = AppTheme.colors.onBackground.copy(alpha = 0.5f)),
        contentAlignment = Alignment.TopEnd
    ) {
        BackHandler {
            contentState.value = false
        }
        Surface(
            modifier = Modifier.padding(12.dp, 12.dp, 12.dp).fillMaxSize(),
            shape = RoundedCornerShape(6.dp,6.dp),
            content = content
        )
        // A 38 dp close control pinned to the top end. A tap clears the flag and then calls
        // onClose, while back only clears the flag.
        Box(modifier = Modifier.padding(2.dp).size(38.dp)
            .clickable{
                contentState.value = false
                onClose()
            }.clip(CircleShape)
            .align(Alignment.TopEnd)
            .background(AppTheme.colors.background.copy(0.8f)),
            contentAlignment = Alignment.Center){
            ImageApp("res/ic_close_ad.png",
                color = AppTheme.colors.onBackground.copy(alpha = 0.6f),
                contentScale = ContentScale.Fit
                )
        }
    }
}

internal val dialogShape by lazy {
    RoundedCornerShape(12.dp)
}
/**
 * A single app-wide flag created on first use. Every reader shares the same state object.
 */
internal val boxHintState by lazy {
    mutableStateOf(false)
}

// Shows the content in a box while the state is true; a back press hides it and calls onDismiss.
@Composable
fun ModalDialogBox(
    state: MutableState<Boolean>,
    modifier: Modifier = Modifier.fillMaxSize(),
    onDismiss: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    // Unlike the Dialog-based helpers, this draws in place in the caller's layout. Its position
    // therefore depends on the parent, and it fills it by default.
    if (!state.value) return
    BackHandler {
        state.value = false
        onDismiss()
    }
    Box(modifier) {
        content()
    }
}

// Bottom sheet with a title, the given sheet content and a button that leaves the app.
@ExperimentalMaterialApi
@Composable
fun exitBottomSheet(sheetContent: @Composable () -> Unit, content: @Composable () -> Unit) {
    // Because bottomSheet consumes every back press, the first back on the wrapped screen opens
    // this sheet instead of leaving.
    val activityCtx = LocalContext.current
    bottomSheet(
        sheetContent = {
            Column {
                Row(
                    Modifier.fillMaxWidth().padding(AppTheme.padding().toDp()),
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(ImageUtils.getStringRes(R.string.exit_sheet_title), style = AppTheme.typography().h6)
                }
                Box(Modifier.fillMaxWidth().weight(1f)) {
                    // The sheet content is composed only while marked visible, so this log runs
                    // only while the sheet is shown and again on each recomposition.
                    settingsStore.log { "exit sheet shown" }
                    sheetContent()
                }
                // finish() is called only when the composition's context is an Activity. Any other
                // context makes the button do nothing.
                AppButton("退出软件") {
                    (activityCtx as? Activity)?.finish()
                }
            }
        },
        content = { content() }
    )
}
