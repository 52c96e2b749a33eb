/*
 * Builds the activity's Compose screen. One navigation controller is created and stored in a
 * shared holder, and a NavHost uses it to start on the main transformer screen. A wiki view model
 * made by a factory is handed to the main screen's view model before the navigation content is
 * built. Routes from registerDestinations are added after the local ones.
 */
package mandi.transformer.ultraman.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fennotix.wiki.ui.AppMainActivity
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.fennotix.wiki.ui.guess.GuessQuestionScreen
import com.lanmetec.ui.AppDestinations
import com.lanmetec.ui.navigation.NavHostControllerHolder
import ie.calvonor.camera.ui.home.HomeScreen
import mandi.transformer.ultraman.data.PokeViewModelFactory

@ExperimentalFoundationApi
@ExperimentalMaterialApi
class PokeMainActivity : AppMainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val navController = rememberNavController()
            NavHostControllerHolder.setNavController(navController)
            // remember keeps one main view model across recompositions of setContent; without it,
            // each recomposition would create a new one without the wiki view model assigned
            // below.
            val mainVM = remember { UltramanMainScreenViewModelImpl() }
            // The asset path doubles as the view model key
            val wikiViewModel: WikiViewModel = viewModel(
                key = "pokedex/json/alert_merge.mp3",
                factory = PokeViewModelFactory("pokedex/json/alert_merge.mp3")
            )
            // This runs on every recomposition, but viewModel returns the stored instance for the
            // same key, so the assigned value stays the same.
            mainVM.wikiViewModel = wikiViewModel
            // The privacy agreement, the permissions and the splash come before the routes.
            baseChinaContent {
                NavHostControllerHolder.setNavController(navController)
                NavHost(
                    navController = navController,
                    startDestination = "app_main_route"
                ) {
                    NavHostControllerHolder.setNavController(navController)
                    composable(route = "app_main_route") {
                        EventLogger.instance().logEvent { "AppDestinations.MAIN_ROUTE" }
                        TransformerMainScreen(mainVM)
                    }
                    composable("wiki_detail") {
                        UltramanDetailScreen()
                    }
                    composable("wiki_guess") {
                        GuessQuestionScreen()
                    }
                    // The route pattern comes from withParam on AppDestinations, and
                    // addPhotoLambda receives the matching back stack entry.
                    composable(AppDestinations.run { "camera_add".withParam() }) { addPhotoLambda(it) }
                    composable("camera_album") {
                        HomeScreen(navController, false)
                    }
                    // This is called last inside the same NavHost builder, so these routes join
                    // the ones declared above.
                    registerDestinations()
                }
            }
        }
    }
}
