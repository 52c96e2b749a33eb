/*
 * Supplies composable tab bodies: two get a WikiViewModel from viewModel with a
 * PokeViewModelFactory built from a path and pass it to a screen, and one shows fallback text.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennotix.wiki.ui.wiki.WikiViewModel
import mandi.transformer.ultraman.data.PokeViewModelFactory

val ultramanTabLambda: @Composable () -> Unit =
    {
        val ultramanViewModel: WikiViewModel = viewModel(key="json/ultraman.json",
            factory = PokeViewModelFactory("json/ultraman.json")
        )
        UltramanMainScreen(ultramanViewModel)
    }
/**
 * Keying by the same path as the factory keeps this view model apart from the json/ultraman.json
 * one when both share a store owner.
 */
val alertTabLambda: @Composable () -> Unit =
    {
        val ultramanViewModel: WikiViewModel = viewModel(key="pokedex/json/alert.mp3",
            factory = PokeViewModelFactory("pokedex/json/alert.mp3")
        )
        GuessListScreen(ultramanViewModel, 4)
    }
val notFoundLambda: @Composable () -> Unit = {
        Text("no found")
    }
