/*
 * Supplies the fixed log message for a retry that finds the ad already loaded.
 */
package com.lanmetec.ui.componets.ad

internal object AdLoaderRetryHasLoadedLog : () -> String {
  override fun invoke(): String {
    return "adLoader Retry , has loaded ! return !"

  }
}
