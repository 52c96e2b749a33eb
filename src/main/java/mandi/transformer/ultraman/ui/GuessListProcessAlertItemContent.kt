/*
 * Builds an alert about progress through the guess list: a headline on a translucent strip, a
 * cropped banner fading into the page, a native ad slot and a button area. Everything visible
 * depends on processState. While it is false, the headline states the goal, the progress view sits
 * over the banner, and a button dismisses the alert through processAlert. Once it is true, the
 * headline congratulates on the unlock and a button opens the market page for a rating. Both
 * MutableState values are read during composition, so changes made elsewhere recompose this
 * content.
 */
package mandi.transformer.ultraman.ui

import com.lanmetec.component.IntentTools
import com.lanmetec.component.KoinTools
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography

/**
 * processState selects between the goal and unlocked layouts, processAlert is shared with
 * GuessListProcess and DismissProcessAlert, and all is the role list that GuessListProcess works
 * from.
 */
class GuessListProcessAlertItemContent(
    private val processState: MutableState<Boolean>,
    private val processAlert: MutableState<Boolean>,
    private val all: List<RoleInfo>
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        AppTheme.colors.background
                            .copy(alpha = 0.8f)
                    ), contentAlignment = Alignment.Center
            ) {
                // The headline text is chosen from processState on every composition, so it
                // switches as soon as that state changes.
                Text(
                    text = if (processState.value) "恭喜！\n您已解锁《机动奥特曼》" else "拯救全部奥特曼\n将解锁《机动奥特曼》",
                    modifier = Modifier.padding(2.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h6
                )
            }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomEnd) {
                // Banner height is 7/16 of the smaller screen side in pixels, truncated to an
                // integer before the dp conversion; for example, 1080 px gives 472 px.
                ImageApp(
                    "res/bg_ultraman.webp",
                    Modifier
                        .fillMaxWidth()
                        .height((minScreenSize * 7f / 16f).toInt().pxToDp().dp),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the image in a Box aligned to BottomEnd, this 90 dp strip runs from
                // transparent to opaque background over the banner's bottom edge.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(90.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    AppTheme.colors.background
                                        .copy(alpha = 0f),
                                    AppTheme.colors.background
                                        .copy(alpha = 1f)
                                )
                            )
                        )
                )
                // The progress view is left out once the unlock is reached.
                if (!processState.value) {
                    GuessListProcess(all, processState, processAlert)
                }
            }
            native(
                "GuessListProcessAlert"
            )
            if (!processState.value) {
                // remember keyed on processAlert keeps one DismissProcessAlert instance across
                // recompositions, so onClick stays stable until a different state object is passed
                // in.
                appButton(
                    "继续加油",
                    onClick = remember(processAlert) { DismissProcessAlert(processAlert) }
                )
            } else {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // GuessListProcessAlertRate is a singleton object, so it needs no remember to
                    // stay stable.
                    appButton(
                        "到市场五星好评",
                        onClick = GuessListProcessAlertRate
                    )
                    Text(
                        text = "您的好评对我们很重要\n激励着我们开发更多内容", modifier = Modifier.wrapContentWidth()
                    )
                }
            }
        }
    }

}

/** Opens the app's page in the market, where it can be given five stars. */
internal object GuessListProcessAlertRate : () -> Unit {
    /**
     * The application is taken from Koin and handed to IntentTools to open the market page.
     */
    override fun invoke() = IntentTools.openMarket(KoinTools.injectApplication().value)
}
