/*
 * Declares an abstract item type whose subclasses supply composable content that runs in a
 * LazyItemScope.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * The content of one lazy list item, written as a class that keeps what it shows.
 */
internal abstract class LazyItemFunction {
    @Composable
    abstract fun LazyItemScope.Invoke()
}
