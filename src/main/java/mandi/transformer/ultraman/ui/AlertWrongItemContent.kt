/*
 * Composable lazy-list item that stacks a centred title banner above the content from rewardDlg.
 * It reads title.value while composing, so a change to that MutableState recomposes the item.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.theme.C
import com.lanmetec.ui.theme.MT

@Composable
internal inline fun LazyItemScope.AlertWrongContent(energyCount: MutableState<Int>, title: MutableState<String>) {
    Column(Modifier, Arrangement.Top, Alignment.Start) {
        // A full-width row whose background is the background colour of C(MT) at 0.6 alpha.
        Row(
            Modifier
                .fillMaxWidth()
                .background(C(MT).background.copy(alpha = 0.6f)),
            Arrangement.SpaceEvenly,
            Alignment.Top
        ) {
            // The text fills the row's width with 10dp padding on every side, so the centred title
            // stays centred across the whole banner.
            Text(
                title.value, Modifier
                    .fillMaxWidth()
                    .padding(10.dp), textAlign = TextAlign.Center)
        }
        // Passes the energyCount state object itself, not its current Int, on to rewardDlg.
        rewardDlg(energyCount)
    }
}
