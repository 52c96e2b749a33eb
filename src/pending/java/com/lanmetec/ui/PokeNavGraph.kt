/*
 * Registers the app's navigation routes and exposes the current controller through
 * AppDestinations._NavController for code that navigates outside this function. Most routes take
 * no arguments. WIKI_MEDIA_LIST and picture declare a string argument, and camera_add uses the
 * default argument type. The main route gets the shared view model, while the album, picture and
 * camera-add routes get the controller.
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
import com.fennotix.wiki.ui.media.provideMediaListViewModel
import com.lanmetec.component.ResTools
import com.lanmetec.ui.dialogs.bottomSheet
import com.lanmetec.ui.image.ImageDetailScreen
import com.lanmetec.ui.theme.MT
import com.lanmetec.ui.theme.T
import com.lanmetec.ui.theme.big

import ie.calvonor.camera.R

import mandi.transformer.ultraman.spider.BilibiliSpider
import mandi.transformer.ultraman.ui.GuessButton
import mandi.transformer.ultraman.ui.PokeMainScreenViewModelImpl
import mandi.transformer.ultraman.ui.WikiGuessScreen

/**
 * startDestination must name one of the routes registered below; the default, main, does.
 */
@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun PokeNavGraph(
    navController: NavHostController,
    startDestination: String = "main",
    viewModel: PokeMainScreenViewModelImpl,
) {
    // Reassigned on every recomposition, so the lambda always returns the controller passed in
    // here rather than one from an earlier call.
    AppDestinations._NavController = { navController }
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        // The shared view model is handed straight to MainRoute each time this destination
        // composes.
        composable("main") {
            MainRoute(viewModel)
        }

        composable("wiki_detail") {
            WikiDetailRoute()
        }

        // This is the target of the album badge on the main screen, which navigates to
        // camera_album.
        composable ("camera_album") {
            CameraAlbumRoute(navController)
        }

        // Route strings must match the paths given to navigate() exactly, including the
        // placeholder segment.
        composable(
            route = "WIKI_MEDIA_LIST/{mediaKeyword}",
            arguments = listOf(navArgument("mediaKeyword") {
                // A navigate call must fill this segment; for example, WIKI_MEDIA_LIST/abc puts
                // abc in the entry's arguments as mediaKeyword.
                type = NavType.StringType
            })
        ) {
            WikiMediaListRoute()
        }

        composable(
            route = "picture/{imagePath}",
            arguments = listOf(navArgument("imagePath") {
                type = NavType.StringType
            })
        ) {
            // The screen gets the controller but not imagePath; for picture/abc, the argument abc
            // sits in this entry's arguments.
            PictureRoute(navController)
        }

        // No argument is declared here, so Navigation Compose reads imagePath as a string by
        // default.
        composable("camera_add/{imagePath}") {
            CameraAddRoute(navController)
        }

        composable("news_detail") {
            NewsDetailRoute()
        }
    }
}
