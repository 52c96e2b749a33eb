/*
 * Completion callback for a splash ad that works on flags shared through Ref holders: it clears
 * the display flag, records a full ad as shown on success, may raise the native interstitial flag
 * on failure, then always passes the result to onDone.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.MutableState
import com.fennotix.domain.util.AdConfigure
import kotlin.jvm.internal.Ref

internal class DisplaySplashDone(
    private val displayAD: Ref.ObjectRef<MutableState<Boolean>>,
    private val nativeInterstitialState: Ref.ObjectRef<MutableState<Boolean>>,
    private val onDone: (Boolean) -> Unit
) : (Boolean) -> Unit {
  override fun invoke(succeed: Boolean) {

    log("3 showSplash done, succeed = $succeed")
    displayAD.element.value = false

    when (succeed) {
      true -> {
        log("3.1 showSplash succeed")
        markFullAdShown()
      }

      else -> {

        val config = AdConfigure

        // Both conditions must hold; for example, freezeRemaining 11 qualifies but 10 does not.
        if (config.freezeRemaining > 10L &&
            config.isHuaweiChannel
        ) {
          nativeInterstitialState.element.value = true
          log("3.2 showSplash fail. then show native")
        }
      }
    }

    onDone.invoke(succeed)
  }
}
