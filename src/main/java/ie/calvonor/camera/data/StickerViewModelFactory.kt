/*
 * Builds a WikiViewModel backed by a StickerRepositoryImpl for the given asset filename, whatever
 * ViewModel class is requested, and casts it unchecked to that class.
 */
package ie.calvonor.camera.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.fennotix.wiki.ui.wiki.WikiViewModel

class StickerViewModelFactory(
    private val filename: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return WikiViewModel(StickerRepositoryImpl(filename)) as T
    }
}
