/*
 * Logs the chosen user-agent and its index, both read from Ref holders when invoked.
 */
package com.fennotix.lib.spider.http.common

import kotlin.jvm.internal.Ref

internal class RandomAgentLog(
    private val i: Ref.IntRef,
    private val agent: Ref.ObjectRef<String>
) : () -> String {
    override fun invoke(): String {
        return "agent by ${i.element}  ${agent.element}"
    }
}
