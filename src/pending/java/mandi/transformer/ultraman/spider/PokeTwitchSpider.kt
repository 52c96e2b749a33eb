/*
 * Reuses TwitchSpider with a fixed Pokémon Unite search, ignoring the given keyword, and routes
 * each result to PokeTwitchDetailViewModel.
 */
package mandi.transformer.ultraman.spider

import com.fennotix.lib.spider.Media
import com.fennotix.lib.spider.video.TwitchSpider

class PokeTwitchSpider : TwitchSpider() {
    override suspend fun load(keyWord: String):List<Media>{
        return super.load("Pokémon Unite").onEach {
            it.viewModelKey = PokeTwitchDetailViewModel::class.java.name
        }
    }
}
