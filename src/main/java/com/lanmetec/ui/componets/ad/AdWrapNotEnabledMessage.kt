/*
 * Supplies the fixed log message used when ads are not enabled.
 */
package com.lanmetec.ui.componets.ad

internal object AdWrapNotEnabledMessage : () -> String {
  override fun invoke(): String {
    return "ad is not enable"
  }
}
