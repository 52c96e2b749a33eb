/*
 * Plays a Lottie animation from a raw resource in an endless loop, and builds a full-width loading
 * indicator on top of it.
 */
package com.lanmetec.ui.componets.lottie

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fennotix.compose.ui.R

@Composable
fun AnimatedView(
    @RawRes resource: Int,
    modifier: Modifier,
    padding: Dp = 80.dp,
    contentScale: ContentScale = ContentScale.Fit
) {
    // The composition is null until the raw resource has been parsed, and progress only starts
    // moving once it arrives.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(resource)
    )
    // IterateForever keeps progress cycling from 0 to 1 for as long as this composable stays in
    // composition.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier
            .padding(
                start = padding,
                end = padding
            ),
        contentScale = contentScale
    )
}

@Composable
fun LoadingContent(padding: Dp = 80.dp) {
    AnimatedView(
        resource = R.raw.loading,
        modifier = Modifier.fillMaxWidth(),
        padding = padding
    )
}
