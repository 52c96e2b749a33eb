package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass

/**
 * Inputs for building a view model of type T; only clazz and viewModelStoreOwner lack defaults.
 */
class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: s2.a_2? = null,
    val bundleProducer: (() -> Bundle?)? = null,
    val extrasProducer: (() -> r2.a_2?)? = null,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val savedStateRegistryOwner: SavedStateRegistryOwner? = null,
)
