/*
 * Composable content for a reward button that draws the text as an app button, scaled by the
 * factor from scaleAnimate, and forwards clicks to the onClick it was given.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.scaleAnimate

internal class RewardButtonContent(private val text: String, private val onClick: () -> Unit, private val dirty:Int) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {

        val modifier = Modifier.scale(
            scaleAnimate()
        )

        text.appButton(
            modifier = modifier,
            onClick = onClick
        )
    }

}
