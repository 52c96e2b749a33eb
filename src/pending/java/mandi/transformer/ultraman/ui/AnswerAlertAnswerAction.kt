/*
 * Passes the stored role, answer state and onGet callback to handleRoleAction unchanged each time
 * it is invoked.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import com.fennotix.wiki.data.wiki.RoleInfo

private class AnswerAlertAnswerAction(
    private val answerRole: RoleInfo,
    private val answerState: MutableState<Boolean>,
    private val onGet: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        handleRoleAction(answerRole, answerState, onGet)
    }
}
