/*
 * Holds detail-screen state for one Media: title, subtitle, description and status are Compose
 * states that recompose their readers, while the media reference is plain. Both detailLambda and
 * bindMedia are open for subclasses to supply content.
 */
package com.fennotix.wiki.ui.media

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import com.fennotix.lib.spider.Media
import com.lanmetec.model.MutableStateOfLoader

open class MediaDetailViewModel : ViewModel() {

    var media : Media? = null
        private set

    var titleState = mutableStateOf("")
        private set
    var subtitleState = mutableStateOf("")
        private set
    var descriptionState = mutableStateOf("")
        private set
    // The loader is bound to this view model
    var mediaLoader = MutableStateOfLoader { this }
        private set

    private var relatedItems = mutableStateListOf<String>()

    var statusState = mutableStateOf("")
        private set

    open val detailLambda: @Composable () -> Unit
        get() = mediaDetailPlaceholder

    /**
     * The base version only stores the media; the title, subtitle, description and status states
     * stay unchanged.
     */
    open fun bindMedia(media: Media) {
        this.media = media
    }
}
