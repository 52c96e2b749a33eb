/*
 * Builds a debug line from the name, the cover and the pick count, which is read only when the
 * line is built.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.jvm.internal.Ref.ObjectRef

private class PickLogMessage(
    private val name: String,
    private val cover: String,
    private val picked: ObjectRef<SnapshotStateMap<String, String>>
) : () -> String {
    override fun invoke(): String =
        "picked.value.add(it) " + name + " " + cover + " " + picked.element.size
}
