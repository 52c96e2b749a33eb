/*
 * Confirm callback that runs only once at least two entries are picked, storing the role
 * findMatchingRole returns from the picks and all roles, then raising the answer flag; fewer than
 * two picks changes nothing.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.fennotix.wiki.data.wiki.RoleInfo
import kotlin.jvm.internal.Ref.ObjectRef

private class ConfirmAnswer(
    private val picked: ObjectRef<SnapshotStateMap<String, String>>,
    private val answerRole: ObjectRef<MutableState<RoleInfo?>>,
    private val allRole: List<RoleInfo>,
    private val answerState: ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        if (picked.element.size >= 2) {
            // The role is written before the flag, so it is already set when the flag turns true.
            answerRole.element.value = findMatchingRole(picked.element, allRole)
            answerState.element.value = true
        }
    }
}
