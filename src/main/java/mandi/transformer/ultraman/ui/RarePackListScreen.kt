/*
 * Builds a single-column wiki list whose data comes from one asset path, and draws each entry
 * through RarePackItem at the height the list supplies.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennotix.wiki.ui.wiki.WikiListScreen
import com.fennotix.wiki.ui.wiki.WikiViewModel
import mandi.transformer.ultraman.data.PokeViewModelFactory

@Composable
fun RarePackListScreen() {
    val rarePackFactory = PokeViewModelFactory("pokedex/json/rare_p.mp3")
    // The path doubles as the ViewModel key, so this screen keeps its own WikiViewModel instead of
    // sharing one with other wiki lists.
    val viewModel: WikiViewModel = viewModel(key = "pokedex/json/rare_p.mp3", factory = rarePackFactory)
    WikiListScreen(wikiModel = viewModel, columnCount = 1, roleInGrid = { role, height -> RarePackItem(role, height) })
}
