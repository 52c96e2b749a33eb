/*
 * Binds an index to a click handler, giving a no-argument callback that passes that index on.
 */
package com.lanmetec.ui.dialogs

private fun SelectItemAction(onClick: (Int) -> Unit, index: Int): () -> Unit = {
    onClick.invoke(index)
}
