package com.fennotix.wiki.ui.media.test

import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.media.MediaDetailViewModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TestDetailViewModel : MediaDetailViewModel() {
    override fun bindMedia(media: Media) {
        super.bindMedia(media)
        GlobalScope.launch {
            // The kept span here ends at the embed wrapper, and images go through replaceImageSrcWith
            // with data-pin-media instead of path rewriting.
            descriptionState.value = HtmlGetter().load("https://unite.pokemon.com/en-us/news/mamoswine-mashes-its-way-into-pokemon-unite/")
                .keepBetween("<article id=", "<div class=\"wp-block-embed__wrapper\">", true)
                .removeScript()
                .replaceImageSrcWith("data-pin-media")
                .wrapWithStyle()
                .source
        }
    }
}
