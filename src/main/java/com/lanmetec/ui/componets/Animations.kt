/*
 * Provides two looping Compose animations built on rememberInfiniteTransition: a demo column that
 * bobs up and down, and a helper that returns a pulsing scale factor. The helper can stop after a
 * set number of one-way legs. Callers apply the returned scale themselves.
 */
package com.lanmetec.ui.componets

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import kotlinx.coroutines.delay

@Composable
fun AnimatedVisibility() {
    // 创建一个重复的无限动画
    val infiniteTransition = rememberInfiniteTransition()
    // dy eases from 0 to 1 over 500 ms, then back over 500 ms, without end.
    val dy by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse // 来回重复动画
        )
    )

    // 动画的Modifier，将根据动画值变化应用
    val dymodifier =
        Modifier
            .width(200.dp)
            .background(AppTheme.colors.primary)

    val travelDistance = 30

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = dymodifier.graphicsLayer { // 使用graphicsLayer来变换
            // translationY is in pixels, not dp, so dy of 0.5 shifts the column 15 px down and the
            // peak is 30 px. graphicsLayer moves only the drawing, so layout and siblings stay
            // put.
            translationY = dy * travelDistance
        }

    ) {
        Text(
            text = "dddd",
            modifier = Modifier
                .size(100.dp)
                .align(Alignment.CenterHorizontally)
        )
    }

}


@Composable
fun scaleAnimate(
    enabled: Boolean = true,
    from: Float = 1f ,
    to: Float = 0.8f,
    durationMillis: Int = 500,
    repeatCount: Int? = null

) :Float{
    if(!enabled){
        return 1f
    }
    var runnable by remember {
        mutableStateOf( true)
    }
    // A null, zero or negative repeatCount skips the timer, so the pulse runs forever.
    if( (repeatCount ?:0 ) > 0 ){
        LaunchedEffect(repeatCount) {
            // For example, repeatCount 3 with 500 ms gives a 1500 ms wait, which is three one-way
            // legs. The effect is keyed on repeatCount only, so changing durationMillis does not
            // restart the timer.
            delay( ((repeatCount ?:0) *durationMillis).toLong())
            runnable = false
        }
    }
    // Once stopped, the result is 1f whatever from and to are, so the value snaps rather than
    // eases.
    if (!runnable){
        return 1f
    }



    val infiniteTransition = rememberInfiniteTransition()
    // The value moves from→to→from, each leg taking durationMillis.
    val scaleValue by infiniteTransition.animateFloat(
        initialValue = from,
        targetValue = to,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    return scaleValue
}
