/*
 * Supplies the fixed log message for destroying an ad on disposal.
 */
package com.lanmetec.ui.componets.ad

internal object AdLoaderDestroyLog : () -> String {
  override fun invoke(): String {
    return "adLoader destory on DisposableEffect"
  }
}
