/*
 * Returns the shared ref's current string, read at each call rather than at construction, with a
 * fixed label in front.
 */
package com.lanmetec.ui.shop

import kotlin.jvm.internal.Ref

class JumpToGoodsLink(private val json: Ref.ObjectRef<String>) : () -> String {
    override fun invoke(): String {
        return "ddkCreateLink = ${json.element}"
    }
}
