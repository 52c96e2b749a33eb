package com.lanmetec.ui.componets.ad

import android.view.ViewGroup

/**
 * Wraps a ViewGroup so it can be handed over as a supplier function.
 */
internal class NativeViewGroupProvider(private val vg: ViewGroup): () -> ViewGroup {
    override fun invoke(): ViewGroup =vg
}
