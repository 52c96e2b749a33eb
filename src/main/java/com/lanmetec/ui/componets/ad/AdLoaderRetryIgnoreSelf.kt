/*
 * A second load-result callback that ignores its Boolean and does nothing.
 */
package com.lanmetec.ui.componets.ad

internal object AdLoaderRetryIgnoreSelf : (Boolean) -> Unit {
  override fun invoke(loaded: Boolean) {}
}
