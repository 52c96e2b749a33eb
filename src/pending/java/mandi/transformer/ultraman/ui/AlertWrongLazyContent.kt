/*
 * Fills a lazy list with two items in order: the wrong-answer content bound to energyCount and
 * title, then a second fixed item.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

private class AlertWrongLazyContent(
    private val energyCount: MutableState<Int>,
    private val title: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            AlertWrongContent(energyCount, title)
        }

        // This second item is a stored composable lambda that takes neither energyCount nor title.
        lazyColumn.item(content = `ComposableSingletons$GuessScreenKt`.`lambda-1`)
    }
}
