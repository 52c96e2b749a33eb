/*
 * Builds a single-column wiki list from its own asset path and draws each role with RareRoleItem
 * at the given height.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fennotix.wiki.ui.wiki.WikiListScreen
import com.fennotix.wiki.ui.wiki.WikiViewModel
import mandi.transformer.ultraman.data.PokeViewModelFactory

@Composable
fun RareRoleListScreen() {
    val rareFactory = PokeViewModelFactory("pokedex/json/rare.mp3")
    // Keying by the path gives this list a WikiViewModel separate from the rare pack list, which
    // uses the same ViewModel class.
    val viewModel: WikiViewModel = viewModel(key = "pokedex/json/rare.mp3", factory = rareFactory)
    WikiListScreen(wikiModel = viewModel, columnCount = 1, roleInGrid = { role, height -> RareRoleItem(role, height) })
}
