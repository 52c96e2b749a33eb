/*
 * Declares dialog actions for sharing, exiting, rating and choosing from a list, each taking a
 * nullable Activity and passing results through callbacks.
 */
package com.lanmetec.component

import android.app.Activity

interface IDialog {
  fun shareApp(activity: Activity?, title: String?, content: String?)
  fun exit(activity: Activity?)
  fun fiveStar(activity: Activity?, force: Boolean, onRate: (rate: Int, msg: String) -> Unit)
  fun showSelect(activity: Activity?, arrayList: List<Any>, onClick: (which: Int) -> Unit)
}
