/*
 * Creates the LinearLayout that hosts an ad view, centers its content and logs the new layout
 * before returning it.
 */
package com.lanmetec.ui.componets.ad

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

internal object AndroidAdViewFactory : (Context) -> LinearLayout {
  override fun invoke(context: Context): LinearLayout {

    return LinearLayout(context).apply {
      gravity = Gravity.CENTER

      adLogger.v(AndroidAdViewFactoryLog(this))
    }
  }
}
