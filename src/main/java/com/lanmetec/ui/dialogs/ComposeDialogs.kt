package com.lanmetec.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lanmetec.component.KoinTools
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.repeatTimes
import com.lanmetec.component.joinList
import com.lanmetec.component.splitToList
import com.fennotix.domain.util.KeyValueStore
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.player.media
import com.lanmetec.ui.shop.ShopUtil
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import org.json.JSONArray

@Composable
fun message(
    dialogsState: MutableState<Boolean>,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit
) {
    // This never clears dialogsState itself, so onDismiss has to hide the dialog.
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
        // Back is intercepted only while the dialog is shown.
        BackHandler { onDismiss() }
    }
}

@get:JvmName("preferencesStore")
val preferences by KoinTools.injectPreferencesMgr()

fun getPreferences(): KeyValueStore = preferences


@Composable
fun shareApp(
    title: String,
    content: String,
) {
}

@Composable
fun RowScope.searchButton(
    historyKey: String = "search_histroy_list",
    color: Color = AppTheme.colors().onPrimary,
    defaultKeywords: ArrayList<String> = run {
        val keywordsJson = ShopUtil.shopKeyWords
        var result = ArrayList<String>()
        // A malformed or empty keyword JSON is swallowed, leaving no default keywords, or only
        // those read before the failure.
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
    if (inputState.value) {
        // History is reread from preferences on every recomposition while the input is open.
        var lastInputList = getPreferences().getString(
            historyKey, ""
        ).splitToList()
        // Pre-fills the most recent search. Suggestions list history first, then defaults.
        alertInput(inputState, lastInputList.getOrNull(0) ?: "", ArrayList<String>().also {
            it.addAll(lastInputList)
            it.addAll(defaultKeywords)
        }, {
            // History uses the trimmed text, while the event and onDone receive the text as typed.
            var input = it.trim().toString()
            if (!input.isBlank()) {
                // 保存搜索历史
                if (!defaultKeywords.contains(input)) {
                    lastInputList.removeAll { it == input }
                    lastInputList.add(0, input)
                }
                getPreferences().putString(historyKey, lastInputList.joinList())
                // 统计
                media.onEvent("shop_search", it)
                // 事件
                onDone(it)
            }
        })
    }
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
