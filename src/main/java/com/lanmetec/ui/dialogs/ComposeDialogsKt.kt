package com.lanmetec.ui.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.currentTheme
import com.lanmetec.ui.theme.shape
import com.lanmetec.ui.theme.typography

/**
 * Lists the strings as rows with no buttons. A row tap only reports its index and does not close
 * the dialog, so the caller must do that.
 */
@Composable
fun showSelect(
    arrayList: List<String>,
    onDismissRequest:()->Unit,
    onClick:(Int)->Unit
){
    // Sends back presses to the same callback as an outside tap.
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
    // Only an exact match with the stored string counts as clicked, so changing value brings the
    // hint back.
    val clicked = getPreferences().getString(key) == value
    val showHint = !clicked || alwaysShowHint

    Box(modifier = modifier
        .clickable {
            onClick.invoke()
            // Stored after onClick runs, so the hint is hidden from the next composition onward.
            getPreferences().putString(key, value)
        }
        .wrapContentSize(), contentAlignment = Alignment.BottomCenter) {
        content.invoke()
        // An empty value never shows a hint, clicked or not.
        if (value.isNotEmpty() && showHint) {
            // Drawn after content, so it overlays the bottom center.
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
