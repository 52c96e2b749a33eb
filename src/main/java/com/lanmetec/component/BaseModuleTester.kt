/*
 * Base for titled tests that run against an Activity; toString shows the title, and register()
 * adds the tester to one shared list.
 */
package com.lanmetec.component

import android.app.Activity

abstract class BaseModuleTester {
  abstract fun title(): String
  abstract fun test(activity: Activity)
  override fun toString(): String {
    return title()
  }

  fun register() {
    // ArrayList allows duplicates, so calling register twice lists the tester twice.
    ALL_TESTER.add(this)
  }

  companion object {
    val ALL_TESTER = arrayListOf<BaseModuleTester>()
  }
}
