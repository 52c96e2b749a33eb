/*
 * Converts minScreenSize from pixels to dp and returns it as a Float height.
 */
package com.lanmetec.ui.componets.ad

import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp

internal object BigNativeHeight : () -> Float {
  override fun invoke(): Float {
    return minScreenSize.pxToDp().toFloat()
  }
}
