/*
 * Lazy-list item content that shows one picked entry, key and value, through ultramanNormalItem,
 * sized from the shared width and height refs. Tapping the item removes its key from the picked
 * map through RemovePickedEntry. Because the map is snapshot state, code that reads it is notified
 * of the removal.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef

private class PickedEntryItem(
    private val entry: Map.Entry<String, String>,
    private val width: FloatRef,
    private val height: FloatRef,
    private val picked: ObjectRef<SnapshotStateMap<String, String>>
) : (LazyItemScope, Composer, Int) -> Unit {
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    override fun invoke(
        lazyItemScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        ultramanNormalItem(
            entry.key,
            entry.value,
            Modifier
                .padding(2.dp)
                .width(width.element.dp)
                .height(height.element.dp)
                .clickable(
                    onClick = RemovePickedEntry(picked, entry)
                )
        )
    }
}
