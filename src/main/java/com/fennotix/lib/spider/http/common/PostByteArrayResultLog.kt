/*
 * Logs a post's result response and code, read from the Ref when invoked; a null result prints
 * null for both.
 */
package com.fennotix.lib.spider.http.common

import com.lanmetec.component.HttpModels
import kotlin.jvm.internal.Ref

internal class PostByteArrayResultLog(private val result: Ref.ObjectRef<HttpModels.HttpResult?>) :
    () -> String {
    override fun invoke(): String {
        return "backend post result = ${result.element?.response} code=${result.element?.code}"
    }
}
