/*
 * Carries the inputs for creating a view model from a Koin scope: its class, an optional qualifier
 * and the owners it attaches to.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.savedstate.SavedStateRegistryOwner
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * The producers defer building the Bundle and extras until they are called.
 */
class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier? = null,
    val bundleProducer: (() -> Bundle?)? = null,
    val extrasProducer: (() -> CreationExtras?)? = null,
    val viewModelStoreOwner: ViewModelStoreOwner,
    val savedStateRegistryOwner: SavedStateRegistryOwner? = null,
)
