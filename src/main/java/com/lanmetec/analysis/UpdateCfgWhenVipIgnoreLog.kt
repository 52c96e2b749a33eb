/*
 * Builds a log line for an ignored update, reading the shared gap when invoked.
 */
package com.lanmetec.analysis

import kotlin.jvm.internal.Ref

/**
 * The Ref holder lets the message show whatever gap value is current at log time.
 */
class UpdateCfgWhenVipIgnoreLog(
    private val gap: Ref.LongRef
) : () -> String {
    override fun invoke() = "onReady : ignore update, gap=${gap.element}"
}
