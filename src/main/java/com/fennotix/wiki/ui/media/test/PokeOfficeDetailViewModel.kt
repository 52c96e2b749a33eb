/*
 * When a media item is bound, fetches one fixed news article page in the background, trims it to
 * the article markup, and publishes the resulting HTML through descriptionState.
 */
package com.fennotix.wiki.ui.media.test

import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.media.MediaDetailViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PokeOfficeDetailViewModel : MediaDetailViewModel() {
    override fun bindMedia(media: Media) {
        super.bindMedia(media)
        GlobalScope.launch {
            // The article element is kept, scripts are dropped, and relative "../../../images"
            // paths are made absolute so image addresses stop depending on the page's location.
            descriptionState.value = HtmlGetter().load("https://unite.pokemon.com/en-us/news/mamoswine-mashes-its-way-into-pokemon-unite/")
                .keepBetween("<article", "/article>", true)
                .removeScript()
                .replaceText("\"../../../images", "\"https://unite.pokemon.com/images")
                .replaceImageToSimplify()
                .wrapWithStyle()
                .source
        }
    }
}
