package com.lanmetec.component

/**
 * Ignores the given value; destroying does nothing here.
 */
internal object SelfAdMgrDestoryerLambda : (String) -> Unit {
    override fun invoke(value: String) {

    }
}
