package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography

@Composable
fun BoxScope.AdViewBannerText(adInfo: AdInfo) {
    Column(
        modifier = Modifier
            .background(Color.Black)
            .fillMaxWidth()
            .align(Alignment.TopStart)
            .padding(0.dp),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Remembered so the flag survives recomposition. The button below is the only place in
        // this function that sets it to true, and nothing here sets it back.
        val clicked = remember { mutableStateOf(false) }
        // Runs on every recomposition with the same state object, so it sees the flag once the
        // button has set it.
        onAdClick(adInfo, clicked)
        HtmlText(
            adInfo.des,
            color = Color.White.copy(alpha = 0.8f),
            iconHeight = 32.dp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.2f))
                .padding(start = 12.dp, top = 2.dp, end = 12.dp, bottom = 2.dp)
        )
        // weight(1f) gives the cover all height left after the description and the title row, so
        // those two keep their natural size.
        ImageApp(
            adInfo.cover,
            modifier = Modifier
                .background(Color.Black)
                .weight(1f)
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Row(
            Modifier
                .fillMaxWidth()
                .background(Color.White.copy(alpha = 0.1f))
                .padding(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // weight(1f) takes the free width, which pushes the button to the row's end even with
            // Arrangement.Start.
            Text(
                adInfo.title,
                modifier = Modifier.weight(1f),
                color = Color.White.copy(alpha = 0.9f),
                style = AppTheme.typography.subtitle1,
                textAlign = TextAlign.Start
            )
            // The clip comes before the background, so the 6dp rounded shape also rounds the
            // square background.
            Box(
                modifier = Modifier
                    .alpha(0.9f)
                    .wrapContentSize()
                    .clip(RoundedCornerShape(6.dp))
                    .background(AppTheme.colors.primary, RoundedCornerShape(0.dp))
                    .padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp)
                    .clickable { clicked.value = true },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    adInfo.button,
                    color = AppTheme.colors.onPrimary,
                    style = AppTheme.typography.subtitle1,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
