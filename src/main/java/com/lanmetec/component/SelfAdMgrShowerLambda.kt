/*
 * A function object that reports true to the callback at once and ignores both the activity and
 * the value.
 */
package com.lanmetec.component

import android.app.Activity

internal object SelfAdMgrShowerLambda : (Activity, String, (Boolean) -> Unit) -> Unit {
    override fun invoke(activity: Activity, value: String, onshower: (Boolean) -> Unit) {
        onshower(true)
    }
}
