/*
 * Fills a lazy list with one full-width text button per string and reports the tapped index
 * through onClick.
 */
package com.lanmetec.ui.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.lanmetec.ui.theme.AppTheme

private class ShowSelectList(
  private val arrayList: List<String>,
  private val onClick: (Int) -> Unit
) : (LazyListScope) -> Unit {
  /**
   * A null key makes the lazy list key each row by its position.
   */
  override fun invoke(scope: LazyListScope) = scope.items(
    arrayList.size,
    key = null,
    // Reads the item but assigns no content type
    contentType = { arrayList[it]; null },
  ) {
    val item = arrayList[it]

    // The click lambda is cached until onClick or the index changes, so recomposition reuses it.
    TextButton(remember(onClick, it) { { onClick(it) } }, Modifier.fillMaxWidth()) {
      Text(item, style = AppTheme.typography.h6)
    }
  }
}
