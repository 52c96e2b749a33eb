package mandi.transformer.ultraman.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.fennotix.wiki.ui.guess.showGuessQuestionScreen
import com.fennotix.wiki.ui.media.MediaDetailViewModelComposables
import com.lanmetec.ui.getParamKeyword
import ie.calvonor.camera.ui.add_photo.AddPhotoScreen

/**
 * Runs on every recomposition of this lambda, and registers mediaDetailAction before
 * UltramanDetailScreen composes. The back stack entry is not read.
 */
val ultramanDetailLambda: @Composable (NavBackStackEntry) -> Unit = { navBackEntry ->
    MediaDetailViewModelComposables.koinProvider.register(mediaDetailAction)
    UltramanDetailScreen()
}
val guessQuestionLambda: @Composable (NavBackStackEntry) -> Unit = {
    showGuessQuestionScreen()
}
/**
 * The keyword for AddPhotoScreen comes from this entry's arguments.
 */
val addPhotoLambda: @Composable (NavBackStackEntry) -> Unit = { entry ->
    AddPhotoScreen(getParamKeyword(entry))
}
