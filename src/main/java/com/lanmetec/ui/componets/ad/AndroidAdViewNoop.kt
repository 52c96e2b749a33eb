/*
 * A do-nothing callback for places that require a no-argument action.
 */
package com.lanmetec.ui.componets.ad

internal object AndroidAdViewNoop : () -> Unit {
  override fun invoke() {
  }
}
