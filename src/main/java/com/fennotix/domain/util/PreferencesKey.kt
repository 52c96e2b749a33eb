/*
 * Typed handle on one stored value under key, reading and writing through mSp by the runtime type
 * of def.
 */
package com.fennotix.domain.util

class PreferencesKey<T>(val key: String, val def: T) {
    /**
     * Only Int and String defaults touch mSp; any other type returns def and update stores
     * nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(): T = when (def) {
        is Int -> mSp.getInt(key, def) as T
        is String -> mSp.getString(key, def) as T
        else -> def
    }

    fun update(value: @UnsafeVariance T) {
        if (def is Int) {
            // The value is turned into text and back into an Int, so text that is not a number
            // throws NumberFormatException.
            mSp.putInt(key, value.toString().toInt())
        }
        if (def is String) {
            mSp.putString(key, value.toString())
        }
    }

}
