/*
 * Supplies the fixed log message used when ad retries end.
 */
package com.lanmetec.ui.componets.ad

internal object AdLoaderRetryEndLog : () -> String {
  override fun invoke(): String {
    return "adLoader Retry end, show self ad"
  }
}
