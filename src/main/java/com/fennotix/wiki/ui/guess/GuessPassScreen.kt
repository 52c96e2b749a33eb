/*
 * Shows a full-screen dialog once a role has been guessed, and logs a "game_passed" event with the
 * role's name. The layers come in this order: a gradient backdrop, an animation, then a column
 * holding the role image with a pulsing claim button, and below it a success message and a native
 * ad slot. The claim button and the dialog's close action both call the same local onClose. So
 * either way the back stack is popped, this role's wiki detail opens, and an ad is requested.
 */
package com.fennotix.wiki.ui.guess

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennotix.compose.ui.wiki.R
import com.fennotix.domain.util.AdConfigure
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.scaleAnimate
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.componets.lottie.AnimatedView
import com.lanmetec.ui.dialogs.closeableDlg
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.themeTypography

/**
 * The boolean state is passed straight to closeableDlg as its contentState.
 */
@Composable
fun GuessPassScreen(
    role: RoleInfo,
    v: MutableState<Boolean>,
) {
    // Leaves this screen, opens the role's wiki detail and shows an ad
    fun onClose() {
        NavHostControllerHolder.popBackStack()
        // The pop runs first, then navigate("wiki_detail") is called on whatever
        // selectCurrent(role) returns.
        WikiDataHolder.selectCurrent(role).navigate("wiki_detail")
        AdConfigure.showCp("收下",3){
            //nothing
        }
    }
    closeableDlg(contentState = v, onClose = {onClose()}) {
        // This call sits directly in the composable content rather than in an effect, so it runs
        // each time this content composes or recomposes.
        getAppState().logEvent("game_passed", role.name)

        // This Box has no children; it only paints a vertical gradient from the primary color to
        // the background color.
        Box(modifier = Modifier.fillMaxSize()
            .background(Brush.verticalGradient(colors = listOf(MaterialTheme.colors.primary,MaterialTheme.colors.background)))
            ,contentAlignment = Alignment.TopStart
        ){
        }
        AnimatedView(R.raw.a, modifier =Modifier.fillMaxSize() , 0.dp, contentScale = ContentScale.Crop)
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment  = Alignment.CenterHorizontally
        ){
            // weight(1f) gives this Box all the height left after the bottom column is measured,
            // so the message and ad keep their own height.
            Box(modifier =Modifier.weight(1f) ,contentAlignment = Alignment.TopStart){
                // The image takes 0.618 of the available width and is centered in the weighted
                // area.
                WikiImage(role, Modifier.fillMaxWidth(0.618f).align(Alignment.Center))

                wrapContent {
                    // Pressing the button calls onClose, the same action as closing the dialog.
                    appButton(
                        "收下《${role.name}》",
                        modifier = Modifier.align(Alignment.BottomCenter).scale(scaleAnimate()).fillMaxWidth().padding(16.dp)
                    ){ onClose() }
                }
            }
            Column(
                Modifier
                    .background(themeColors(AppTheme).background)
                    ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment  = Alignment.Start
            ){
                val passed = themeColors(AppTheme).onBackground
                // The message text comes from GuessConfigure.successHintProvider, given the role's
                // name.
                val successMessage = GuessConfigure.successHintProvider(role.name)
                Text( text=successMessage,
                    style = themeTypography(AppTheme).subtitle2,
                    color =passed ,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.background(themeColors(AppTheme).background).alpha(0.8f).fillMaxWidth(),
                )

                // The ad slot uses the key "wikiGuess".
                native("wikiGuess")
            }
        }

    }
}
