/*
 * Holds a deferred reference to one Activity, and runs a task with it only when a call to setup
 * has supplied one; until then the task is skipped.
 */
package com.fennotix.domain.util

import android.app.Activity

class ActivityHolder {
    var activity : () -> Activity? = { null }
        private set

    constructor()

    fun withActivity(task: (Activity) -> Unit) {
        val act = activity()
        act?.let(task)
    }

    fun setup(inActivity: Activity) {
        activity = {
            inActivity
        }
    }

}
