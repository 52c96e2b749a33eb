/*
 * Shows a filter group's title as a centred, full-width heading in a lazy list. It uses the
 * subtitle1 style and the theme's onBackground colour at 80% alpha.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.FilterInfo
import com.lanmetec.ui.theme.AppTheme

class GuessListTitleItem(private val item: FilterInfo) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // The heading spans the full row width, with 2 dp of padding above and below.
        Text(
            text = item.title,
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp, bottom = 2.dp),
            color = AppTheme.colors.onBackground.copy(alpha = 0.8f),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.subtitle1
        )
    }
}
