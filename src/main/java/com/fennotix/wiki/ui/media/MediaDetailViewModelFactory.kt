/*
 * Creates a view model by loading the class named by the stored string and calling its no-argument
 * constructor, whatever modelClass asks for.
 */
package com.fennotix.wiki.ui.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MediaDetailViewModelFactory(private val vmClassName: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val className = Class.forName(vmClassName)
        val instance = className.newInstance()
        return instance as T
    }
}
