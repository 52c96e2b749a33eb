/*
 * Runs the shared action once and then swaps in an empty lambda, so later calls through the same
 * ref do nothing; both arguments are ignored.
 */
package com.fennotix.domain.util

import kotlin.jvm.internal.Ref

class BannerShowOnceListener(private val showOnce: Ref.ObjectRef<() -> Unit>) :
    (Boolean, Long) -> Unit {
    override fun invoke(p1: Boolean, p2: Long) {
        showOnce.element.invoke()
        showOnce.element = {}
    }

}
