package mandi.transformer.ultraman.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fennotix.wiki.ui.wiki.WikiViewModel

/**
 * Supplies a WikiViewModel over a PokeRepositoryImpl for the given filename, returning that type
 * whatever modelClass is asked for.
 */
class PokeViewModelFactory(private val filename: String) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return WikiViewModel(PokeRepositoryImpl(filename)) as T
  }
}
