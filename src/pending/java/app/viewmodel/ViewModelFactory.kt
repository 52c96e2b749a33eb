package app.viewmodel

import androidx.lifecycle.StateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import factory.ScopeViewModelFactory
import org.koin.core.scope.Scope

// The state-aware factory is used only when both a registry owner and a bundle producer are given.
fun <T : ViewModel> Scope.viewModelFactory(
    viewModelParameters: ViewModelParameters<T>
): ViewModelProvider.Factory {
    // A registry owner without a bundle producer, or a bundle producer alone, still falls through
    // to ScopeViewModelFactory.
    return if(viewModelParameters.savedStateRegistryOwner != null && viewModelParameters.bundleProducer != null) {
        StateViewModelFactory(this, viewModelParameters)
    } else ScopeViewModelFactory(this, viewModelParameters)
}
