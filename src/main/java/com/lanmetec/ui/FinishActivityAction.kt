/*
 * A callback that finishes the activity reached from a context held in a mutable reference.
 */
package com.lanmetec.ui

import android.content.Context
import com.lanmetec.component.findActivity
import kotlin.jvm.internal.Ref

private class FinishActivityAction(private val context: Ref.ObjectRef<Context>) :
    () -> Unit {
    override fun invoke() {
        // The reference is read at call time, so a later-assigned context is used, and nothing
        // happens when no activity is found.
        context.element.findActivity()?.finish()
    }
}
