/*
 * Composes a banner ad in a centered, full-width box: when the host view group is handed over, the
 * banner is bound to it, loaded for place, and then shown.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.lanmetec.component.BaseADInViewGroup

internal class AdBannerContent(
    private val modifier: Modifier,
    private val banner: BaseADInViewGroup<*>,
    private val place: String
) {
  @Composable internal operator fun invoke() {

    adLogger.v { "adLoader show 1" }

    Box(
        modifier = modifier.fillMaxWidth(1f),
        contentAlignment = Alignment.Center
    ) {
      AndroidAdView(modifier = modifier) { vg ->
        adLogger.v { "adLoader show 2" }
        // show is called from the callback passed to load rather than straight after load, so
        // showing waits on that callback.
        banner.setViewGroup { vg }.load(place) {
          banner.show(place) { }
        }
      }
    }
  }
}
