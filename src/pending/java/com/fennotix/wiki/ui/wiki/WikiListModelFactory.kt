/*
 * Factory that ignores the requested class and builds a WikiViewModel from the given repository
 * every time, casting it to the requested type.
 */
package com.fennotix.wiki.ui.wiki

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fennotix.wiki.data.wiki.WikiRepository

class WikiListModelFactory(val wikiRepository: WikiRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WikiViewModel(wikiRepository) as T
    }
}
