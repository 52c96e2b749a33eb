/*
 * Answer handler: with no energy left it opens the wrong dialog and stops; otherwise it compares
 * question and role by name and opens the right or wrong dialog.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import com.fennotix.wiki.data.wiki.Role
import com.fennotix.wiki.data.wiki.WikiHelper

private class WikiGuessAnswerCheck(
    private val energyCount: MutableState<Int>,
    private val wrongDialogState: MutableState<Boolean>,
    private val wrongDialogTitle: MutableState<String>,
    private val question: Role,
    private val role: Role,
    private val rightDialogState: MutableState<Boolean>,
    private val onRight: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // This check comes before the answer check, so with energyCount at 0 no guess is judged
        // and the count stays unchanged.
        if (energyCount.value == 0) {
            wrongDialogState.value = true
            wrongDialogTitle.value = "很抱歉，能量已用尽！暂时无法答题"
            return
        }
        // Names decide the match, not object identity, so two distinct Role objects with equal
        // names count as right.
        if (question.name == role.name) {
            rightDialogState.value = true
            onRight()
            // Flips fav rather than setting it, so a role already marked fav becomes unmarked;
            // saveFavStatus then receives the role with its new fav value.
            role.fav.value = !role.fav.value
            WikiHelper.saveFavStatus(role)
        } else {
            wrongDialogState.value = true
            wrongDialogTitle.value = "回答错误！能量-1"
            energyCount.value = chanceValue(-1)
        }
    }
}
