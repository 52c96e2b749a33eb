/*
 * Builds a log line for a cache deletion, reading the shared gap when invoked.
 */
package com.lanmetec.analysis

import kotlin.jvm.internal.Ref

/**
 * Because gap is a shared mutable holder, the message shows its value at invoke time.
 */
class UpdateCfgWhenVipReadyLog(
    private val gap: Ref.LongRef
) : () -> String {
    override fun invoke() = "onReady : delete Umeng Cache gap=${gap.element}"
}
