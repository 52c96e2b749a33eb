/*
 * Builds the app's main screen from a view model. bottomSheet receives two composable lambdas: the
 * first stacks an exit-dialog title, a media list fed by a BilibiliSpider with a preset keyword,
 * and a button that finishes the activity. The second shows the tabbed home content above a bottom
 * navigation bar, and both share one saved tab index. After that, the guess screen is composed
 * from view model state, and an image detail screen appears only while bitImageSrcState is
 * non-null.
 */
package com.lanmetec.ui

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.fennotix.wiki.ui.MainContent
import com.fennotix.wiki.ui.MainBottomNavigationContent
import com.fennotix.wiki.ui.media.MediaListScreen
import com.fennotix.wiki.ui.spiderImpl.BilibiliSpider
import com.lanmetec.component.ResTools
import com.lanmetec.ui.dialogs.bottomSheet
import com.lanmetec.ui.image.ImageDetailScreen
import com.lanmetec.ui.theme.MT
import com.lanmetec.ui.theme.T
import com.lanmetec.ui.theme.big

import ie.calvonor.camera.R

import mandi.transformer.ultraman.ui.GuessButton
import mandi.transformer.ultraman.ui.UltramanMainScreenViewModelImpl
import mandi.transformer.ultraman.ui.WikiGuessScreen

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun TransformerMainScreen(viewModel: UltramanMainScreenViewModelImpl) {
    // Read during composition so the exit button's click can cast it to an Activity; as? gives
    // null for any other context, and the click then does nothing.
    val context = LocalContext.current

    bottomSheet({
        // The keyword is set before the spider is handed to the media list view model.
        val biliBiliSpider = BilibiliSpider().apply {
            setKeyword("奥特曼")
        }
        // Children are stacked as the title row, then the weighted list, then the exit button,
        // which stays below the list.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(big(MT.pd)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The title uses the dlg_exit string resource and is centered horizontally in a
                // full-width row.
                Text(text = ResTools.str(R.string.dlg_exit), style = T(MT).h6)
            }

            // weight(1f) gives the list all height left over between the title row and the exit
            // button.
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                MediaListScreen(spider = biliBiliSpider)
            }
            // Closes the hosting activity
            GuessButton(msg = "退出软件", onClick = { (context as? Activity)?.finish() })
        }
    }) {
        // Selected tab index, starting at 0; rememberSaveable keeps it across configuration
        // changes and process recreation.
        val homeScreenState = rememberSaveable { mutableStateOf(0) }
        // MainContent takes weight(1f), so the navigation bar keeps its own height at the bottom
        // and the content fills the rest.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // MainContent only reads the current value, while the bottom navigation receives the
            // state object so it can change the tab.
            MainContent(
                homeScreenState.value,
                Modifier.weight(1f),
                viewModel
            )
            MainBottomNavigationContent(
                Modifier,
                homeScreenState,
                viewModel
            )
        }
    }

    // Composed after the bottomSheet call on every recomposition, whatever tab is selected; it
    // reads guessName and guessList from the view model and gets an empty lambda as its third
    // argument.
    WikiGuessScreen(
        viewModel.guessName,
        viewModel.guessList,
        {},
    ) {
        // The trailing lambda clears viewModel.guessName.
        viewModel.guessName.value = ""
    }
    // A non-null bitImageSrcState adds the detail screen with the value's toString() as its
    // source; setting the state back to null removes it on the next recomposition.
    viewModel.bitImageSrcState.value?.let { ImageDetailScreen(it.toString()) }
}
