/*
 * A function object that passes "true" to the callback at once and ignores the activity.
 */
package com.lanmetec.component

import android.app.Activity

internal object SelfAdMgrLoaderLambda : (Activity, (String) -> Unit) -> Unit {
    override fun invoke(activity: Activity, onloader: (String) -> Unit) {
        onloader("true")
    }
}
