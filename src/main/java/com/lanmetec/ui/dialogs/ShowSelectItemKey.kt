/*
 * Turns an index-and-string key function into one that takes only the index.
 */
package com.lanmetec.ui.dialogs

private class ShowSelectItemKey(
  private val key: (Int, String) -> Any,
  private val items: List<String>
) : (Int) -> Any {
  override fun invoke(it: Int) = key(it, items[it])
}
