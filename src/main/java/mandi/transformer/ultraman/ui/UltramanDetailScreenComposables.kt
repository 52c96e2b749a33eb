/*
 * Holds reusable lazy-list item lambdas: one shows a native ad slot and one adds a fixed
 * horizontal gap between items.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ad.native

internal object UltramanDetailScreenComposables {
    /**
     * The LazyItemScope receiver lets this lambda serve directly as item content.
     */
    internal val nativeAdItem: @Composable LazyItemScope.() -> Unit =
        { native("ImagesList") }
    /**
     * Adds 10 dp of empty width between neighbouring items in a horizontal list.
     */
    internal val horizontalGapItem: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.width(10.dp)) }
}
