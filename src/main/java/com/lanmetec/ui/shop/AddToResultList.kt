/*
 * Adds each item it receives to the ArrayList held in a shared reference and returns what add
 * returns.
 */
package com.lanmetec.ui.shop

import kotlin.jvm.internal.Ref

private class AddToResultList(val result: Ref.ObjectRef<Any?>) :
    (Any) -> Boolean {
    override fun invoke(it: Any): Boolean = (result.element as ArrayList<Any>).add(it)
}
