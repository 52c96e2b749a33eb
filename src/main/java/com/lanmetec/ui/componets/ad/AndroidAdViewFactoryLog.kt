/*
 * Builds a log line naming a newly created ad layout through its toString.
 */
package com.lanmetec.ui.componets.ad

import android.widget.LinearLayout

internal class AndroidAdViewFactoryLog(private val layout: LinearLayout) : () -> String {
  override fun invoke(): String {
    return "adContent factory $layout"
  }
}
