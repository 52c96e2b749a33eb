/*
 * Composables for loading states, each shown only while the caller's MutableState<Boolean> is true
 * and removed from composition once it turns false. LoadingScreen reads the asset at wikiJson and
 * takes its "items" array. It then shows the logo, a line naming the item at a counter, and the
 * raw loading animation, while a LaunchedEffect bumps the counter every 100 ms. LoadingOverlay
 * wraps LoadingBox, which centres LoadingContent. LoadingText draws "Loading" with an animated run
 * of dots, and LoadingHint shows the loading animation alone.
 */
package com.lanmetec.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.fennotix.compose.ui.R
import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.logger
import com.fennotix.domain.util.minSideDp
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.component.repeatTimes
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.componets.lottie.LoadingContent
import com.lanmetec.ui.theme.ThemeApp
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography
import kotlinx.coroutines.delay
import org.json.JSONObject

/**
 * The default modifier fills the screen with a vertical gradient from the primary to the
 * background colour. Passing any modifier replaces both the size and the gradient.
 */
@Composable
fun LoadingScreen(
    isLoading: MutableState<Boolean>,
    modifier: Modifier = Modifier.fillMaxSize().background(
        brush = Brush.verticalGradient(
            listOf(
                MaterialTheme.colors.primary,
                MaterialTheme.colors.background,
            )
        )
    ),
    wikiJson: String = ""
) {
    if (isLoading.value) {
        // Not wrapped in remember, so the asset is read and parsed again on every recomposition
        // while loading is shown. That includes the recomposition every 100 ms caused by the
        // counter changing.
        val dataAll = AssetUtil().setPath(wikiJson).readAssets().parseNestedJSONObject().collectJSONArray<JSONObject>("items")
        // Not keyed on wikiJson, so the counter keeps its value across recompositions and is not
        // reset if the asset path changes.
        val index = remember { mutableStateOf(0) }
        // Logs the whole list on each of those recompositions.
        logger.log { "dataAll = $dataAll" }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // logo
            ImageApp(
                R.mipmap.logo,
                Modifier
                    .height(0.5f.minSideDp().dp)
                    .aspectRatio(1f),
                contentScale = ContentScale.Crop
            )
            24.SpacerFix()
            // loading text for the current item
            dataAll.getOrNull(index.value)?.let {

                // The counter is zero-based, so with 10 items the suffix runs from (0/10) to
                // (9/10).
                Text(
                    text = "${it.getStringOrEmpty("name")}加载中\n请稍后" + " (${index.value}/${dataAll.size})",
                    color = ThemeApp.colors().onPrimary.copy(alpha = 0.9f),
                    textAlign = TextAlign.Center,
                    style = ThemeApp.typography().button
                )
            }
            // hint
            AnimatedView(R.raw.loading, Modifier.size(120.dp), 0.dp)

        }
        // advance the shown item every 100 ms
        LaunchedEffect(wikiJson) {
            // The loop stops only when this effect leaves composition, such as when isLoading
            // turns false. A new wikiJson restarts it from the current index.
            while (true) {
                // The counter has no upper bound. Past the last item, getOrNull returns null and
                // the text disappears. With 10 items, the text is hidden from index 10 on, about
                // one second after start.
                index.value++
                delay(100)
            }
        }
    }
}

/**
 * Reading isLoading.value here ties this composable to the flag, so setting it false removes the
 * box on the next recomposition.
 */
@Composable
fun LoadingOverlay(isLoading: MutableState<Boolean>, modifier: Modifier = Modifier, padding: Dp = 80.dp) {
    // When loading is false, nothing is composed and the box takes no space.
    if (isLoading.value) {
        LoadingBox(modifier, padding)
    }
}

/**
 * Same default gradient as LoadingScreen. padding goes unchanged to LoadingContent, which is drawn
 * at the centre of the box.
 */
@Composable
fun LoadingBox(
    modifier: Modifier = Modifier.fillMaxSize().background(
        brush = Brush.verticalGradient(
            listOf(
                MaterialTheme.colors.primary,
                MaterialTheme.colors.background,
            )
        )
    ),
    padding: Dp = 80.dp
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {

        LoadingContent(padding)
    }
}


/**
 * The dot count comes from scaleAnimate running from 0f to 4f with 1000, truncated, so between
 * zero and four dots are shown.
 */
@Composable
fun LoadingText(
    modifier: Modifier,
    color: Color = Color.Black.copy(alpha = 0.3f),
    bgColor: Color = Color.White.copy(alpha = 0.6f),
) {


    // toInt truncates the animated value to a dot count, so 2.7 gives two dots.
    val dotCount = scaleAnimate(true, 0f, 4f, 1000).toInt()

    // Rebuilt on every recomposition, so dots never pile up beyond the current count.
    var dot = ""
    // Each step appends a space and a dot, e.g. a count of 3 gives "Loading . . .".
    repeatTimes(dotCount) { dot += " ." }
    // The box aligns to TopStart, but the Text sets its own Center alignment, so the label sits in
    // the middle.
    Box(modifier.background(bgColor), contentAlignment = Alignment.TopStart) {
        Text(
            "Loading$dot",
            color = color,
            style = ThemeApp.typography().h6,
            modifier = Modifier.align(Alignment.Center)
        )
    }

}

@Composable
fun LoadingHint(modifier: Modifier) {
    // The same raw loading animation LoadingScreen uses, sized only by the caller's modifier.
    AnimatedView(R.raw.loading, modifier, 0.dp)
}
