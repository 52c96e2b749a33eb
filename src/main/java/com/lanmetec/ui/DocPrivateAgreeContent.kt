/*
 * Renders the consent section of a lazy list: a heading, a greeting that names the app, a row with
 * two tappable document titles, a closing sentence, and two HTML bodies built by mkText. The two
 * MutableState flags passed in are only ever written here. Tapping a title runs
 * SetUserProtocolUITrue or SetStateDocPrivateUITrue, which sets the matching flag to true, and
 * whatever reads those flags reacts to the change. Content is an extension on LazyItemScope, so it
 * can only be called inside a lazy list item, where it emits its pieces as separate children.
 */
package com.lanmetec.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.ChannelUtil
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors
import com.lanmetec.ui.theme.appTypography
import com.lanmetec.ui.theme.toDp

/**
 * Keeps only references to the two flags, so the caller owns them and must keep the same instances
 * alive across recompositions.
 */
internal class DocPrivateAgreeContent(
    private val userProtocolUI: MutableState<Boolean>,
    private val stateDocPrivateUI: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "个人信息保护指引",
                modifier = Modifier.padding(
                    start = 8.dp,
                    top = 32.dp,
                    end = 8.dp,
                    bottom = 16.dp
                ),
                color = appColors(AppTheme).background,
                style = appTypography(AppTheme).h5
            )
            // The app name is fetched from ChannelUtil and concatenated on every recomposition,
            // and the two \n breaks split the greeting over three lines.
            Text(
                "欢迎使用" + ChannelUtil.getAppName() + "\n依据最新的法律法规、监管政策要求。\n请您仔细阅读：",
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp)
                    .fillMaxWidth(),
                color = appColors(AppTheme).background
            )
        }
        // The two titles and the joining word share one line, and weight(1f) gives the last title
        // all the leftover width, so its tap area reaches the row's end.
        Row(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // remember keyed on the state object keeps one click handler across recompositions and
            // builds a new one only when a different MutableState is passed in.
            Text(
                "《用户使用协议》",
                modifier = Modifier
                    .clickable(onClick = remember(userProtocolUI) { SetUserProtocolUITrue(userProtocolUI) }),
                color = appColors(AppTheme).primary
            )
            Text(
                "以及",
                color = appColors(AppTheme).background
            )
            // Same pattern for the privacy flag: a tap sets it to true, and further taps leave it
            // true.
            Text(
                "《隐私政策》",
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = remember(stateDocPrivateUI) { SetStateDocPrivateUITrue(stateDocPrivateUI) }),
                color = appColors(AppTheme).primary
            )
        }
        Text(
            "并充分理解相关条款。\n在您同意并接受后，将可以政策使用" + ChannelUtil.getAppName() + "为您提供的全部功能和服务。",
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp)
                .fillMaxWidth(),
            color = appColors(AppTheme).background
        )
        // Both bodies are built from their paths by mkText during composition, privacy content
        // first and then the user protocol, each padded by theme spacing converted through toDp.
        HtmlText(
            text = mkText(docPrivatePath),
            color = appColors(
                AppTheme
            ).background,
            modifier = Modifier.padding(toDp(AppTheme.spacing()))
        )
        HtmlText(
            text = mkText(userProtocolPath),
            color = appColors(
                AppTheme
            ).background,
            modifier = Modifier.padding(toDp(AppTheme.spacing()))
        )
    }
}
