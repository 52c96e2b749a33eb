/*
 * Default IDialog in which sharing, exiting, rating and selection all do nothing, so the onRate
 * and onClick callbacks are never invoked.
 */
package com.lanmetec.component

import android.app.Activity

class DefDialog : IDialog {
  override fun shareApp(
    activity: Activity?,
    title: String?,
    content: String?,
  ) {
  }

  override fun exit(activity: Activity?) {

  }

  override fun fiveStar(activity: Activity?, force: Boolean, onRate: (rate: Int, msg: String) -> Unit) {

  }

  override fun showSelect(activity: Activity?, arrayList: List<Any>, onClick: (which: Int) -> Unit) {

  }
}
