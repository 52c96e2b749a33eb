/*
 * Shows the failure result of a guessing round as a closeable dialog, with dlgState handed to
 * closeableDlg as its content state. Inside, a gradient column holds a scrolling list (the title
 * strip and reward content, then a stored item) above a native ad row, and an analytics event
 * tagged with the role's name is logged.
 */
package com.fennotix.wiki.ui.guess

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.dialogs.closeableDlg
import com.lanmetec.ui.shop.shopNativeAdRow
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors

/**
 * Reads the title value from its state holder; title and energyCount are passed on as state
 * objects, so their holders are shared with the caller.
 */
@Composable
internal fun GuessFailScreen(
    role: RoleInfo,
    title: MutableState<String>,
    energyCount: MutableState<Int>,
    dlgState: MutableState<Boolean>,
) {
    // Sits outside the dialog lambda, so it logs on every composition of this function, whether
    // the dialog is open or closed.
    guessLogger.log {"GuessFailScreen "+dlgState.value}
    closeableDlg(contentState = dlgState) {
        // Being inside the dialog content, this runs whenever that content composes, which may be
        // more than once per opening.
        getAppState().logEvent("game_failed", role.name)
        Column(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
                        listOf( MaterialTheme.colors.primary, MaterialTheme.colors.background)
                    )
                )
        ) {
            // With fill set to false, the list takes at most the space left after the ad row is
            // measured, and it shrinks when its items are shorter.
            LazyColumn(horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .weight(1f, false)
                    .fillMaxWidth())
            {
                item {
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(themeColors(AppTheme).background.copy(alpha = .6f)),
                            horizontalArrangement = Arrangement.SpaceEvenly,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // Full width with centered text and 10dp padding, on the same 60%
                            // translucent background as its row.
                            Text(
                                title.value,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        themeColors(AppTheme).background.copy(alpha = .6f)
                                    )
                                    .padding(10.dp),
                                color = themeColors(AppTheme).onBackground,
                                textAlign = TextAlign.Center,
                            )
                        }
                        // Gets the energyCount holder itself rather than its current value.
                        GuessRewardScreen(energyCount)
                    }
                }
                // The second item's content is a stored composable, not an inline lambda.
                item(content = ComposableSingletonsGuessFailScreen.guessFailItem)
            }
            // Lies outside the list, so it stays pinned below the scrolling items.
            shopNativeAdRow(gridCount = 4)
        }
    }
}
