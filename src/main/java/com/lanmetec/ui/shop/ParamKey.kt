/*
 * Binds one key to mSp, saving and reading a string under it.
 */
package com.lanmetec.ui.shop

import com.fennotix.domain.util.mSp

class ParamKey(val paramKey: String) {

    fun save(value: String) {
        mSp.putString(paramKey, value)
    }

    fun get(default: String = "") = mSp.getString(paramKey, default)
}
