/*
 * Load-result callback that discards its Boolean, for callers needing no reaction.
 */
package com.lanmetec.ui.componets.ad

internal object AdLoaderRetryIgnore : (Boolean) -> Unit {
  override fun invoke(loaded: Boolean) {}
}
