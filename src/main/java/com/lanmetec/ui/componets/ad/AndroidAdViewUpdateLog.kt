/*
 * Builds a log line naming the ad layout being updated, through its toString.
 */
package com.lanmetec.ui.componets.ad

import android.widget.LinearLayout

internal class AndroidAdViewUpdateLog(private val vg: LinearLayout) : () -> String {
  override fun invoke(): String {
    return "adContent update $vg"
  }
}
