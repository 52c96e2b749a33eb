/*
 * Callback that removes the entry's key from the shared picked map; a key that is already gone
 * leaves the map unchanged.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.jvm.internal.Ref.ObjectRef

private class RemovePickedEntry(
    private val picked: ObjectRef<SnapshotStateMap<String, String>>,
    private val entry: Map.Entry<String, String>
) : () -> Unit {
    override fun invoke() {
        picked.element.remove(entry.key)
    }
}
