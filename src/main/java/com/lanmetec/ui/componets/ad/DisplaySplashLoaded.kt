/*
 * Load callback for a splash ad that logs the result and, only when loaded, sets the shared wait
 * counter to totalWait.
 */
package com.lanmetec.ui.componets.ad

import kotlin.jvm.internal.Ref

internal class DisplaySplashLoaded(
    private val waitTotal: Ref.IntRef,
    private val totalWait: Int
) : (Boolean) -> Unit {
  override fun invoke(loaded: Boolean) {

    log("2 showSplash loaded = $loaded")
    if (loaded) {
      waitTotal.element = totalWait
    }
  }
}
