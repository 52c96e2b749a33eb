/*
 * Binds one storage key to a typed value; the type of the default picks Int or String access.
 */
package com.fennotix.domain.util

class PreferenceItem<T>(
    private val key: String,
    private val defaultValue: T
) {
    val value: T
        get() {
            // For types other than Int and String nothing is read from storage, so the default
            // comes back.
            return when (defaultValue) {
                is Int -> {
                    storage.getInt(key, defaultValue) as T
                }
                is String -> {
                    storage.getString(key, defaultValue) as T
                }
                else -> {
                    defaultValue
                }
            }
        }

    fun update(newValue: T) {
        if (defaultValue is Int) {
            // A newValue whose text is not an integer throws NumberFormatException.
            storage.putInt(key, newValue.toString().toInt())
        }
        if (defaultValue is String) {
            storage.putString(key, newValue.toString())
        }
    }
}
