/*
 * Shows the role's name as a Text styled with T(MT).subtitle1 inside a Row; being private, it is
 * only callable from within this file.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.fennotix.wiki.data.wiki.Role
import com.lanmetec.ui.theme.MT
import com.lanmetec.ui.theme.T

@Composable
private inline fun RowScope.WikiGuessAnswerLabel(question: Role) {
    Text(question.name, style = T(MT).subtitle1)
}
