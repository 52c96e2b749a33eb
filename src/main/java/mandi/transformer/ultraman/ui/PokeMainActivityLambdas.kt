/*
 * Destination lambdas that take a back stack entry. The detail and guess screens ignore the entry.
 * addPhotoLambda passes the entry's keyword parameter to AddPhotoScreen, which uses it as the
 * starting sticker path.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.fennotix.wiki.ui.guess.GuessQuestionScreen
import com.lanmetec.ui.getParamKeyword
import ie.calvonor.camera.ui.add_photo.AddPhotoScreen

/**
 * The back stack entry is not read.
 */
val ultramanDetailLambda: @Composable (NavBackStackEntry) -> Unit = { navBackEntry ->
    UltramanDetailScreen()
}
val guessQuestionLambda: @Composable (NavBackStackEntry) -> Unit = {
    GuessQuestionScreen()
}
/**
 * The keyword for AddPhotoScreen comes from this entry's arguments.
 */
val addPhotoLambda: @Composable (NavBackStackEntry) -> Unit = { entry ->
    AddPhotoScreen(entry.getParamKeyword())
}
