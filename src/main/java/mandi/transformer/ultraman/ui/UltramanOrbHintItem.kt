/*
 * Lazy item that renders UltramanOrbHintBig for the referenced role, passing the element as is,
 * possibly null; the item scope goes unused.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fennotix.wiki.data.wiki.RoleInfo
import kotlin.jvm.internal.Ref

internal class UltramanOrbHintItem(
    private val roleInfo: Ref.ObjectRef<RoleInfo>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope) {
        UltramanOrbHintBig(roleInfo.element)
    }
}
