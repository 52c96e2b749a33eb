/*
 * Builds a callback that, when run, finishes the activity behind the referenced context, doing
 * nothing if the context or activity is null.
 */
package com.lanmetec.ui.dialogs

import android.content.Context
import com.lanmetec.component.getActivity
import kotlin.jvm.internal.Ref

private fun FinishActivityAction(context: Ref.ObjectRef<Context?>): () -> Unit = {
    context.element?.getActivity()?.finish()
}
