/*
 * A stateless singleton String consumer, internal to its module.
 */
package com.lanmetec.component

/**
 * Ignores the given value; destroying does nothing here.
 */
internal object SelfAdMgrDestroyerLambda : (String) -> Unit {
    override fun invoke(value: String) {

    }
}
