/*
 * Wraps a referenced dismiss callback; the reference is read on each call, so a replaced callback
 * is used.
 */
package com.lanmetec.ui.dialogs

import kotlin.jvm.internal.Ref

private fun FiveStarDismissAction(onDismiss: Ref.ObjectRef<() -> Unit>): () -> Unit = {
    onDismiss.element()
}
