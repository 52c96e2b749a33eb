/*
 * Scales minScreenSize by splashHeight, truncates to whole pixels, then converts to dp as a Float.
 */
package com.lanmetec.ui.componets.ad

import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp

internal object FairNativeHeight : () -> Float {
  override fun invoke(): Float {
    return (minScreenSize * splashHeight).toInt().pxToDp().toFloat()
  }
}
